/*
 * Starts home-module screens through ARouter, using the path constants and passing data as named
 * extras such as web_url. The three policy and SDK routes share routeToPrivacyWeb, while the user
 * guide opens through routeToWeb. Some routes first log a UMManger analytics event and then
 * navigate. The member center URL is built by buildUrl from the current token and the caller's
 * module.
 */
package com.fenrania.cloudphone.phome.helper

import android.app.Activity
import android.content.Intent
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.router.FRouterHelperBase
import cn.renlenor.fcore.router.IRouterServer
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrania.and.libapp.analysis.UMManger
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_CP_DESK
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_CP_QRCODE
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_DEVICE
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_MSG
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_PRIVACY
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_SETTING
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_WEB
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_WEB_LOCATION
import com.fenrania.cloudphone.phome.TABLE_PATH_HOME
import com.fenrania.cloudphone.phome.TABLE_PATH_MEMBER_CENTER
import com.fenrania.cloudphone.phome.TABLE_SERVICE_HOME
import com.fenrania.cloudphone.phome.service.IHomeService
import java.net.URLEncoder

class HomeServiceHelper : FRouterHelperBase() {

    companion object {
        /**
         * These URLs are joined to FNetConfigDefault.baseUrl once, when the companion object is
         * first initialized. A later change to baseUrl does not reach them.
         */
        val URL_USER_GUIDE =
            FNetConfigDefault.baseUrl + "cloud/v1/course"

        val URL_PRIVACY =
            FNetConfigDefault.baseUrl + "cloud/v1/user_ys"

        val URL_AGREEMENT =
            FNetConfigDefault.baseUrl + "cloud/v1/user_agreement"

        val SDK_BOOKS =
            FNetConfigDefault.baseUrl + "cloud/v1/sdk"

    }

    override fun getRouterService(path: String): IRouterServer {
        // The path argument is not used, so every call resolves the single service registered at
        // TABLE_SERVICE_HOME and casts it to IHomeService.
        return ARouter.getInstance().build(TABLE_SERVICE_HOME).navigation() as IHomeService
    }


    /**
     * 跳转去获取地址页面
     */
    fun routeToWebLocation(
        act: Activity,
        lat: String? = "",
        lng: String? = "",
        requestCode: Int
    ) {
        // Starting with requestCode means the picked location comes back to act's activity result
        // for that code.
        ARouter.getInstance().build(TABLE_HOME_PATH_WEB_LOCATION)
            .withString("lat", lat)
            .withString("lng", lng)
            .navigation(act, requestCode)
    }


    /**
     * 跳转去当前首页界面
     */
    fun routeToHome(act: Activity) {
        UMManger.getInstance().onAnalysis(eventId = "CP_HomePage_Show", map = null)
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing home activity in the
        // task instead of stacking a new one.
        ARouter.getInstance().build(TABLE_PATH_HOME).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigation(act)
    }

    fun routeToHome(act: Activity, callback: NavigationCallback) {
        UMManger.getInstance().onAnalysis(eventId = "CP_HomePage_Show", map = null)
        // Unlike the overload above, this one sets no flags and reports the navigation outcome to
        // callback.
        ARouter.getInstance().build(TABLE_PATH_HOME).navigation(act, callback)
    }

    /**
     * 消息中心
     */
    fun routeToMsgCenter() {
        ARouter.getInstance().build(TABLE_HOME_PATH_MSG).navigation()
    }

    /**
     * 云设备列表
     */
    fun routeToDevices() {
        ARouter.getInstance().build(TABLE_HOME_PATH_DEVICE).navigation()
    }

    /**
     * 跳转到Web 有外部url过来进行跳转web_url
     */
    fun routeToWeb(url: String) {
        // The target screen reads the address from the "web_url" extra, the same key used by the
        // privacy and member center routes.
        ARouter.getInstance().build(TABLE_HOME_PATH_WEB).withString("web_url", url).navigation()
    }

    /**
     * 跳转到设置中心
     */
    fun routeToUserSetting() {
        ARouter.getInstance().build(TABLE_HOME_PATH_SETTING).navigation()
    }

    /**
     * route to Android 云机桌面 desk
     * @param ddyOrderID 订单号
     * @param ddyDeviceToken 设备token
     * @param ddyUCID  UCID
     * @param freeUse  是否是免费试用 默认为false
     * @param restTime  剩余时间
     */
    fun routeToCloudPhoneDesk(
        ddyOrderID: Long,
        ddyDeviceToken: String,
        ddyUCID: String,
        freeUse: Boolean = false,
        restTime: Long = 0
    ) {
        // These extra keys must match the names the desk screen reads. Default arguments send
        // freeUse=false and restTime=0.
        ARouter.getInstance().build(TABLE_HOME_PATH_CP_DESK)
            .withLong("ddyOrderID", ddyOrderID)
            .withString("ddyDeviceToken", ddyDeviceToken)
            .withString("ddyUCID", ddyUCID)
            .withBoolean("freeUse", freeUse)
            .withLong("restTime", restTime)
            .navigation()
    }

    fun routeToPrivacyWeb(url: String) {
        ARouter.getInstance().build(TABLE_HOME_PATH_PRIVACY).withString("web_url", url).navigation()
    }

    /**
     * 跳转用户协议
     */
    fun routeToUserAgreement() {
        routeToPrivacyWeb(URL_AGREEMENT)
    }

    /**
     * 跳转隐私协议
     */
    fun routeToPrivacyAgreement() {
        routeToPrivacyWeb(URL_PRIVACY)
    }

    /**
     * 跳转SDK列表
     */
    fun routeToSDKBooks() {
        routeToPrivacyWeb(SDK_BOOKS)
    }

    /**
     * 跳转使用教程
     */
    fun routeToUserGuide() {
        UMManger.getInstance().onAnalysis(eventId = "CP_CoursePage_Show")
        routeToWeb(URL_USER_GUIDE)
    }


    /**
     * 跳转到二维码 分享界面
     */
    fun routeToQRCode(act: Activity, requestCode: Int) {
        ARouter.getInstance().build(TABLE_HOME_PATH_CP_QRCODE).navigation(act, requestCode)
    }


    /**
     * 跳转会员中心
     */
    fun routeToVIPCenter(renew: Boolean? = false, ddyDevice: String? = null, fromModule: String = "un_know") {
        val map = HashMap<String, String>()
        map["enter"] = fromModule
        // The "enter" value is the raw fromModule, which defaults to "un_know" when the caller
        // gives none.
        UMManger.getInstance().onAnalysis(eventId = "CP_Center_VipPage", map = map)
        val url = buildUrl(renew, ddyDevice, fromModule)
        ARouter.getInstance().build(TABLE_PATH_MEMBER_CENTER).withString("web_url", url).navigation()
    }

    /**
     * 拼接会员中心页面地址
     */
    fun buildUrl(renew: Boolean? = false,ddyDevice:String?=null,fromModule:String?=null):String{
        // Only renew == true picks the renewal page. Both false and null fall through to the
        // pay-now page.
        val baseUrl = if (renew == true) {
            FNetConfigDefault.baseUrl + "cloud/v1/pay_renew_temp"
        } else {
            FNetConfigDefault.baseUrl + "cloud/v1/pay_now_temp"
        }
        // A null or empty module becomes "unknown". Any other value is URL-encoded, for example
        // "home page" becomes "home+page".
        val encodedFromModule = if (fromModule.isNullOrEmpty()){
            "unknown"
        }else{
            try {
                URLEncoder.encode(fromModule,"utf-8")
            }catch (e:Exception){
                // When encoding throws, the null result makes the branch below leave from_module
                // out of the query.
                null
            }
        }
        val token = CloudHelper.getToken()
        // Because empty input was already replaced, this else path runs only after an encoding
        // failure. For example, renew=false, ddyDevice="abc" and fromModule="home" give
        // baseUrl+"cloud/v1/pay_now_temp?token=<token>&from_module=home&f_code=abc".
        val url = if (!encodedFromModule.isNullOrEmpty()) {
            if (ddyDevice.isNullOrEmpty()){
                baseUrl + "?token=%s&from_module=%s".format(token,encodedFromModule)
            }else{
                baseUrl + "?token=%s&from_module=%s&f_code=%s".format(token,encodedFromModule,ddyDevice)
            }
        } else {
            if (ddyDevice.isNullOrEmpty()){
                baseUrl + "?token=%s".format(token)
            }else{
                baseUrl + "?token=%s&f_code=%s".format(token,ddyDevice)
            }
        }
        return url
    }

}
