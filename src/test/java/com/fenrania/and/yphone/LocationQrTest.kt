/*
 * Checks the desk's location and QR flows, in which the desk starts another screen for a result.
 * @Before grants location and camera permissions and opens the desk for order 10002. started finds
 * the matching for-result intent on the desk's shadow and builds that screen from it. returnTo
 * hands the screen's result code and intent back. The asked field carries the intent between the
 * two, so started has to run before returnTo in each flow.
 */
package com.fenrania.and.yphone

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.fenrania.and.yphone.AppTestSupport.deskMenu
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.openDesk
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.and.yphone.AppTestSupport.systemWebView
import com.fenrania.and.yphone.AppTestSupport.tap
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.king.zxing.CameraScan
import com.veldara.cloudphone.mhome.helper.GpsConverter
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.js.MyJavaScript
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneDesk
import com.veldara.cloudphone.mhome.ui.ActQRCode
import com.veldara.cloudphone.mhome.ui.ActWebLocation
import com.zalrezo.ddysdk.device.CloudDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.Phone

@RunWith(RobolectricTestRunner::class)
class LocationQrTest {
    /**
     * The desk for order 10002, opened fresh before each test.
     */
    private lateinit var desk: ActCloudPhoneDesk

    @Before
    fun openDesk() {
        AppTestSupport.startApp()
        AppTestSupport.agreedWithConfig()
        val app = RuntimeEnvironment.getApplication()
        // Permissions are granted before the desk opens, so the map and scanner screens it starts
        // need not ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        val uid = loginAs("13800000000").id
        MHomeInitImpl.initDDYKey("ddy-key-$uid", "yunphone")
        HomeServiceHelper().routeToCloudPhoneDesk(10002, "dt-10002", "UC$uid")
        desk = openDesk(nextStarted(), 10002)
    }

    private lateinit var asked: android.content.Intent

    /** The screen the desk started for a result. */
    private fun <T : Activity> started(cls: Class<T>): T {
        // Drains the desk's queue of for-result starts until one targets cls, keeping its intent
        // in asked. Starts for other screens are taken off the queue and dropped, and a null ends
        // each pass so the poll retries.
        settle {
            generateSequence { shadowOf(desk).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == cls.name }?.also { asked = it.intent } != null
        }
        return Robolectric.buildActivity(cls, asked).setup().get()
    }

    /** Hands that screen's result back to the desk, as Android does. */
    private fun returnTo(screen: Activity) {
        // The desk receives the result against the same intent it started, with whatever code and
        // data the screen set before finishing.
        shadowOf(desk).receiveResult(asked, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun theMapPicksThePhonesFixAppliesItAsAGpsPointAndSearchesShowTips() {
        val app = RuntimeEnvironment.getApplication()
        // The last known GPS fix is what the map takes when there is no saved point.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.2304; longitude = 121.4737; time = 1 })

        deskMenu(desk, "场景穿越")
        val map = started(ActWebLocation::class.java)
        // The map page loads into the system WebView inside the X5 view, and its JS bridge is read
        // from that WebView's shadow.
        val page = shadowOf(systemWebView(map.mBinding.mapViewWeb)!!)
        assertEquals("file:///android_asset/web_map.html", page.lastLoadedUrl)

        // The page reports it has loaded: with no saved point the phone's fix is taken.
        val js = page.getJavascriptInterface("myJS") as MyJavaScript
        // addMarker takes longitude first: the fix 31.2304, 121.4737 shows as
        // addMarker(121.4737,31.2304).
        js.mapLoadSuccess()
        settle { page.lastLoadedUrl.startsWith("javascript:addMarker") }
        assertEquals("javascript:addMarker(121.4737,31.2304)", page.lastLoadedUrl)
        // The map is moved: the centre's address is looked up.
        js.mapMoveCenter("121.49,31.24")
        // mapMoveCenter passes "lng,lat", here 121.49, 31.24, and the address of that centre
        // appears in tvCurrentLocInfo.
        settle { map.mBinding.tvCurrentLocInfo.text.isNotEmpty() }
        assertEquals("上海市黄浦区中山东一路", map.mBinding.tvCurrentLocInfo.text.toString())

        map.mBinding.edSearch.setText("外滩")
        // Typing a query fills the search adapter with one tip.
        settle { map.mBinding.edSearch.adapter?.count == 1 }
        assertEquals("外滩", map.mBinding.edSearch.adapter.getItem(0))

        tap(map.mBinding.btnApplyLoc)
        // GpsConverter turns (31.24, 121.49) into a point about 0.0020 north and 0.0045 west,
        // within 0.0005. After the map's result reaches the desk, the device's lat and lng must
        // equal that point; the wait ends once lat is no longer 0.0.
        val gps = GpsConverter.toGPSPoint(31.24, 121.49)
        assertEquals(31.24 + 0.0020, gps.latitude, 0.0005)
        assertEquals(121.49 - 0.0045, gps.longitude, 0.0005)
        returnTo(map)
        settle { CloudDevice.of(10002).lat != 0.0 }
        assertEquals(gps.latitude, CloudDevice.of(10002).lat, 1e-9)
        assertEquals(gps.longitude, CloudDevice.of(10002).lng, 1e-9)

        // Opened again from the desk, the page shows the saved point and its cached address.
        val again = Robolectric.buildActivity(ActWebLocation::class.java, android.content.Intent(app, ActWebLocation::class.java)
            .putExtra("lat", gps.latitude.toString()).putExtra("lng", gps.longitude.toString())).setup().get()
        (shadowOf(systemWebView(again.mBinding.mapViewWeb)!!).getJavascriptInterface("myJS") as MyJavaScript).mapLoadSuccess()
        // Opened with lat and lng extras, the saved address shows after load without any map move.
        settle(300)
        assertEquals("上海市黄浦区中山东一路", again.mBinding.tvCurrentLocInfo.text.toString())
    }

    @Test
    fun aScannedQrCodeReachesTheCloudPhone() {
        // A getQRCode request from the device makes the desk start ActQRCode for a result. After
        // Phone.cameraSees the scanner must finish with that text under CameraScan.SCAN_RESULT,
        // and once returned it reaches the device's qrcode.
        CloudDevice.of(10002).request("getQRCode", "")
        val scanner = started(ActQRCode::class.java)
        Phone.cameraSees(scanner, "https://example.org/pay?id=7")
        settle { scanner.isFinishing }
        assertEquals("https://example.org/pay?id=7", shadowOf(scanner).resultIntent.getStringExtra(CameraScan.SCAN_RESULT))
        returnTo(scanner)
        settle { CloudDevice.of(10002).qrcode != null }
        assertEquals("https://example.org/pay?id=7", CloudDevice.of(10002).qrcode)
    }
}
