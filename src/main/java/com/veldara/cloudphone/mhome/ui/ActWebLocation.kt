/*
 * Lets the user pick a location on a map page, loaded from a local asset into a Tencent smtt
 * WebView, and returns it to the caller as an activity result. Once location permission is
 * granted, the page calls back through a JavaScript bridge. mapLoaded either marks the point
 * passed in the lat and lng extras or starts a one-shot AMap location fix. mapMoveCenter sends
 * each new map center to AMap reverse geocoding, which fills the address label. Typed text drives
 * AMap input tips, and a chosen tip moves the marker through JavaScript. searchLatlonPoint is the
 * shared current point written by these paths; the apply button converts it with GpsConverter and
 * finishes with it.
 */
package com.veldara.cloudphone.mhome.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import cn.renlenor.fmmkv.FDataStore
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActAmapWebBinding
import com.veldara.cloudphone.mhome.helper.GpsConverter
import com.veldara.cloudphone.mhome.js.MyJavaScript
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.and.libapp.permission.FPermission
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActWebLocation : CloudBaseActivity() , AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, View.OnClickListener  {
    /**
     * Receives the fix requested by startLoc, and loading is dismissed first in every case.
     * errorCode 0 is success: the fix becomes the current point and the marker moves there.
     * Clearing the search box re-triggers its watcher, but the trimmed key is then blank, so no
     * tip query is sent. Any other code only toasts the code and the error info.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        dismissLoading()
        amapLocation?.apply {
            if (errorCode == 0) {
                searchLatlonPoint = LatLonPoint(latitude, longitude)
                shouldUpdateCameraInfo = true
                isInputKeySearch = false
                updateMapToPoint(latlngPoint = LatLonPoint(latitude, longitude))
                runOnUiThread {
                    mBinding.edSearch.setText("")
                }
            } else {
                val errText = "定位失败" + errorCode + ":" + errorInfo
                showToast(errText)
            }
        }

    }

    /**
     * 坐标反查地址回调方法
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        isGeoSearching = false
        // Answers the query from geoAddress. Only rCode 1000 with a formatted address caches and
        // shows it; any other code, or a missing address, shows the fallback label through
        // updateCurrentAddress(null).
        if (rCode == 1000) {
            if (result?.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                val addressFormatResult = result.getRegeocodeAddress().getFormatAddress()
                // The address is cached under "lat,lng" of the GPS point that apply returns, the
                // form mapLoaded reads back from the extras when the desk opens this page again.
                searchLatlonPoint?.let { GpsConverter.toGPSPoint(it.latitude, it.longitude) }?.let { "${it.latitude},${it.longitude}" }?.let {
                    FDataStore.get().putString(it,addressFormatResult)
                }
                updateCurrentAddress(addressFormatResult)
            } else {
                updateCurrentAddress(null)
            }
        } else {
            updateCurrentAddress(null)
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }




    /**
     * Posts to the UI thread because it is called from SDK callbacks. A null address shows a fixed
     * fallback label, which is non-empty, so the watcher in initMap still enables the apply
     * button.
     */
    private fun updateCurrentAddress(address: String?) {
        runOnUiThread {
            mBinding.tvCurrentLocInfo.setText(address ?: "未知地址")
        }
    }

    override fun onPoiSearched(poiResult: PoiResult?, resultCode: Int) {
            if (resultCode == 1000) {
                if (poiResult?.query != null) {
                    if (poiResult.query== query) {
                    }
                } else {
                    showToast("无搜索结果")
                }
            }

    }

    override fun onPoiItemSearched(poiItem: PoiItem?, resultCode: Int) {}

    /**
     * Inflated on first access, which is setContentView in initView; every later view access goes
     * through this binding.
     */
    val mBinding: ActAmapWebBinding by lazy {
        ActAmapWebBinding.inflate(layoutInflater)
    }

    /**
     * Current point in AMap coordinates, set by a location fix, a reported map center or a chosen
     * tip. It stays null until one of these arrives, and apply returns a result only when it is
     * set.
     */
    private var searchLatlonPoint: LatLonPoint? = null
    /**
     * Built once by startLoc and reused by later requests; released in onDestroy.
     */
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Only the first successful tip list forces the dropdown open.
     */
    private var isFirstInput = true
    private var query: PoiSearch.Query? = null
    private var geocoderSearch: GeocodeSearch? = null
    /**
     * Tips that carry a point, kept in the same order as the names in the dropdown adapter, so a
     * dropdown position indexes this list directly.
     */
    private var autoTips: List<Tip>? = null
    private var inputSearchKey: String? = null
    private var isInputKeySearch = false
    private var shouldUpdateCameraInfo = false
    private var isGeoSearching: Boolean = false
    /**
     * Set by mapLoaded. Until then onPageFinished leaves hiding the loading indicator to mapLoaded
     * or to the location fix.
     */
    private var isMapInit: Boolean = false

    /**
     * Filled from the "lat" extra by the ARouter injector; it keeps its default when the extra is
     * absent.
     */
    @JvmField
    @Autowired
    var lat: String = ""

    /**
     * Filled the same way from the "lng" extra.
     */
    @JvmField
    @Autowired
    var lng: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)
        setTitleBarBack()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Map setup waits for location permission. A denial toasts and closes the screen, so
        // initMap never runs without the permission.
        FPermission().requestLocationPermission(this, { _, _ ->
            initMap()
        }, {_,_->
            showToast("您未开启必要的权限，功能无法使用，即将退出页面")
            finish()
        })
    }

    /**
     * The WebView settings and the bridge are set up before loadUrl at the end, so the page can
     * reach myJS as soon as it loads.
     */
    private fun initMap() {
        showLoading()
        initWebView(mBinding.mapViewWeb)
        initViews()
        mBinding.btnApplyLoc.setOnClickListener(this)
        mBinding.frSearchBtn.setOnClickListener(this)
        mBinding.btnRequestLoc.setOnClickListener(this)
        mBinding.tvCurrentLocInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The apply button follows the address label and is enabled only while the label
                // holds text.
                mBinding.btnApplyLoc.isEnabled = text != null && text.isNotEmpty()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        mBinding.mapViewWeb.loadUrl("file:///android_asset/web_map.html")

    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        mBinding.edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every non-blank change starts a new asynchronous tips request with no city limit,
            // and the results land in inputtipsListener.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                val key = sequence.toString()
                var keyWord = key.trim()
                if (keyWord.isNotEmpty()) {
                    val newType = ""
                    val inputQuery = InputtipsQuery(keyWord, newType)
                    val inputTips = Inputtips(this@ActWebLocation, inputQuery)
                    inputQuery.cityLimit = false
                    inputTips.setInputtipsListener(inputtipsListener)
                    inputTips.requestInputtipsAsyn()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Position i is checked against the current autoTips before use, since a later tips
        // response can replace the list.
        mBinding.edSearch.setOnItemClickListener { _, _, i, _ ->
            autoTips?.let {
                if (it.size > i) {
                    searchPoi(autoTips?.get(i))
                }
            }
        }
        // Created here, before the page is loaded, so geoAddress has a searcher when the first
        // center arrives; its results come back to onRegeocodeSearched.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch?.setOnGeocodeSearchListener(this)
        this.hideSoftInput(mBinding.edSearch.windowToken)
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(wvMain: WebView) {
        val webSettings = wvMain.settings
        //正文字符编码集
        webSettings.defaultTextEncodingName = "utf-8"
        //启用或禁用JavaScript
        webSettings.javaScriptEnabled = true
        //允许JavaScript打开新的窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        //是否启用dom存储
        webSettings.domStorageEnabled = true
        //启用数据库
        webSettings.databaseEnabled = true
        //是否允许访问本地文件
        webSettings.allowFileAccess = true
        //设置应用缓存是否可用
        webSettings.setAppCacheEnabled(true)
        //支持多窗口
        webSettings.setSupportMultipleWindows(true)

        //保持表单数据
        webSettings.setSaveFormData(true)
        //不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false)
        //排版
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //WebView的WideViewport调整为适合webview的大小
        webSettings.useWideViewPort = true
        //缩放至屏幕的大小
        webSettings.loadWithOverviewMode = true
        //自动加载图片
        webSettings.loadsImagesAutomatically = true

        wvMain.setWebViewClient(object : WebViewClient() {
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val localBuilder = android.app.AlertDialog.Builder(this@ActWebLocation)
                localBuilder.setMessage("SSL证书无效")
                localBuilder.setPositiveButton("continue", object :  DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        handler.proceed()
                    }

                })
                localBuilder.setNegativeButton("cancel", object :  DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        handler.cancel()
                    }

                })
                localBuilder.create().show()
            }

            // Keeps every navigation inside this WebView by loading the URL here and reporting it
            // as handled.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page load shows loading; onPageFinished hides it only after mapLoaded has
                // run.
                showLoading()
            }

            override fun onPageFinished(view: WebView, url: String) {
                if (isMapInit){
                    dismissLoading(2000)
                }
            }
        })
        wvMain.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }
        }

        // The page reaches these callbacks under the name myJS, which is registered at the end of
        // this method.
        val myJavaScript = MyJavaScript()
        myJavaScript.mOnCallBack = object : MyJavaScript.OnCallBack{
            override fun mapLoaded() {
                isMapInit = true
                // Example: lat "31.2" and lng "121.5" both parse, so the page gets
                // addMarker(121.5,31.2) and the label shows the address cached under "31.2,121.5".
                // A value that is empty, the text "null" or not a number falls back to a fresh
                // location fix.
                val latValue = lat.trim().toDoubleOrNull()
                val lngValue = lng.trim().toDoubleOrNull()
                if ("null" != lat && !TextUtils.isEmpty(lat) && "null" != lng && !TextUtils.isEmpty(lng)
                    && latValue != null && lngValue != null) {
                    // Posted with runOnUiThread so the WebView and the label are touched on the
                    // main thread, whichever thread the bridge calls from.
                    runOnUiThread {
                        mBinding.mapViewWeb.loadUrl("javascript:addMarker($lngValue,$latValue)")
                        updateCurrentAddress(FDataStore.get().getString("$lat,$lng",""))
                        dismissLoading()
                    }
                }else{
                    startLoc()
                }
            }
            // 地图中心点格式为 "经度,纬度"
            override fun mapMoveCenter(latLng: String) {
                latLng?.let {
                    val split = it.split(",")
                    // Example: "121.5,31.2" becomes LatLonPoint(31.2, 121.5), latitude first, and
                    // geoAddress then reverse geocodes that point.
                    searchLatlonPoint = LatLonPoint(split[1].toDouble(), split[0].toDouble())
                    geoAddress()
                }

            }
        }
        wvMain.addJavascriptInterface(myJavaScript, "myJS")
    }

    /**
     * Clears the search box, then requests the address near the current point with a radius of 200
     * in AMap coordinates. Nothing is requested while no point is set.
     */
    fun geoAddress() {
        runOnUiThread {
            mBinding.edSearch.setText("")
        }
        this.searchLatlonPoint?.let {
            val query = RegeocodeQuery(it, 200f, GeocodeSearch.AMAP)
            isGeoSearching = true
            geocoderSearch?.getFromLocationAsyn(query)
        }
    }

    /**
     * The first call builds a client for a single high-accuracy fix and starts it. Later calls
     * restart the same client, and each start delivers one fix to onLocationChanged.
     */
    private fun startLoc() {
        showLoading()
        if (null == mLocationClient) {
            mLocationClient = AMapLocationClient(this)
            mLocationOption = AMapLocationClientOption()
            //设置定位监听
            mLocationClient?.setLocationListener(this)
            //设置为单次定位
            mLocationOption?.isOnceLocation = true
            // 设置定位模式
            mLocationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            // 设置定位参数
            mLocationClient?.setLocationOption(mLocationOption)
            mLocationClient?.startLocation()
        }else{
            mLocationClient?.startLocation()
        }
    }

    override fun onDestroy() {
        // The location client lets go of this screen with it.
        mLocationClient?.onDestroy()
        super.onDestroy()
    }

    /**
     * Drops tips without a point, because searchPoi passes the point to updateMapToPoint, which
     * takes a non-null point. The order is kept so positions still match the dropdown names.
     */
    private fun filterEnableTips(tips: List<Tip>): List<Tip> {
        val enableTips: MutableList<Tip> = mutableListOf()
        for (tip in tips) {
            if (tip.point != null) {
                enableTips.add(tip)
            }
        }
        return enableTips
    }

    /**
     * Answers each tips request, where 1000 is success. The filtered tips replace autoTips and
     * their names become a new dropdown adapter. A failure only toasts the code and leaves the
     * previous tips in place.
     */
    var inputtipsListener: Inputtips.InputtipsListener =
        Inputtips.InputtipsListener { tipList, errorCode ->
            if (errorCode == 1000) {
                autoTips = filterEnableTips(tipList)
                val keySearchResult: MutableList<String> = mutableListOf()
                autoTips?.apply {
                    for (tip in autoTips!!) {
                        keySearchResult.add(tip.name)
                    }
                }
                val nameAdapter = ArrayAdapter(
                    applicationContext,
                    R.layout.route_inputs, keySearchResult
                )
                mBinding.edSearch.setAdapter(nameAdapter)
                nameAdapter.notifyDataSetChanged()
                if (isFirstInput) {
                    isFirstInput = false
                    mBinding.edSearch.showDropDown()
                }
            } else {
                showToast("erroCode $errorCode")
            }
        }

    override fun onClick(v: View?) {
        FastClickCheckUtil.check(v)
        val id = v?.id
        when {
            id == R.id.btn_request_loc -> {
                startLoc()
            }
            id == R.id.fr_search_btn -> {
                // The search button uses the first remaining tip, the same as picking the top
                // dropdown entry.
                if (null != autoTips && autoTips!!.isNotEmpty()) {
                    val firstTip = autoTips?.get(0)
                    searchPoi(firstTip)
                } else {
                    showToast("没有找到可搜索地区，请重新输入！")
                }
            }
            id == R.id.btn_apply_loc -> {
                // Returns the point, converted by GpsConverter.toGPSPoint, under "latlng" with
                // RESULT_OK and closes the screen. With no point yet, the elvis branch only toasts
                // and the screen stays open.
                searchLatlonPoint?.apply {
                    val wgs84 = GpsConverter.toGPSPoint(
                        latitude,
                        longitude
                    )
                    val intentRes = Intent()
                    intentRes.putExtra("latlng", wgs84)
                    setResult(RESULT_OK, intentRes)
                    finish()
                } ?:{
                    this.showToast("未获取到有效的数据，请获取到数据后重试")
                }()

            }
        }
    }

    /**
     * A null tip is ignored. Otherwise the tip's point becomes the current point, the marker moves
     * there and the keyboard is hidden.
     */
    private fun searchPoi(result: Tip?) {
        if (result != null) {
            isInputKeySearch = true
            inputSearchKey = result.name
            this.searchLatlonPoint = result.point
            this.shouldUpdateCameraInfo = true
            updateMapToPoint(latlngPoint = result.point)
            this.hideSoftInput(mBinding.edSearch.windowToken)
        }
    }

    /**
     * The page's addMarker takes longitude first, the reverse of LatLonPoint. The call is launched
     * on the main dispatcher because SDK callbacks are among the callers.
     */
    private fun updateMapToPoint(latlngPoint: LatLonPoint) {
            launch(Dispatchers.Main){
                mBinding.mapViewWeb.loadUrl("javascript:addMarker(${latlngPoint.longitude},${latlngPoint.latitude})")
            }

    }

}
