/*
 * Wraps the cloud-phone SDK's order, device-command, device-tool and file-upload singletons so
 * that screens can act on one cloud phone through a single helper. Each method passes a
 * DdyOrderInfo, DdyUserInfo or order id to an SDK helper obtained from getInstance(). The result
 * comes back asynchronously in an anonymous callback, which logs it through printLog and in some
 * cases shows a toast or drives the CallBack loading UI. The only state shared between methods
 * lives in FDataStore: the root flag under "cp_root_<OrderId>", written by queryRootState and
 * requestOrderRoot and read by requestOrderRoot, and the last GPS point keyed by the order id.
 * Three flows chain calls: order details then a screenshot, a root toggle then a reboot, and an
 * image pick then a photograph upload.
 */
package com.veldara.cloudphone.mhome.helper

import android.app.Activity
import android.net.Uri
import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.extension.FLogE
import cn.renlenor.fcore.toast.FToast
import cn.renlenor.fcore.tools.FChannelUtil
import cn.renlenor.fmmkv.FDataStore
import com.amap.api.services.core.LatLonPoint
import com.zalrezo.ddy.base.bean.b
import com.zalrezo.ddy.media.bean.DdyUserInfo
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo
import com.zalrezo.ddysdk.ddyobs.ObsContract
import com.zalrezo.ddysdk.ddyobs.ObsFileHelper
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants
import com.zalrezo.ddysdk.device.bean.AppInfo
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract.Callback
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract.ScreenCap
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper
import com.zalrezo.ddysdk.device.command.DdyDeviceToolHelper
import com.zalrezo.ddysdk.order.DdyOrderContract
import com.zalrezo.ddysdk.order.DdyOrderHelper
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fenrania.and.libapp.app.CloudHelper

/**
 * Has no fields, so instances can be created freely; anything that must outlive a call is kept in
 * FDataStore.
 */
class DDYHelper {


    /**
     * 上传文件到华为OBS服务
     */
    fun upLoad(ucid: String, path: String) {
        // The try only guards exceptions thrown synchronously while the upload is started; later
        // failures arrive through onFail or onCancel and are only logged.
        try {
            ObsFileHelper.getInstance()
                .uploadFile(path, ucid, object : ObsContract.UploadCallback<UploadApkInfo> {
                    override fun onSuccess(info: UploadApkInfo?) {
                        printLog(true, msg = "uploadFile:$info")
                    }

                    override fun onFail(id: Long, code: Int, msg: String?) {
                        printLog(false, msg = "uploadFile:$msg")
//                id：上传任务的ID
//                code：上传错误码
//                msg ：上传错误信息
                    }

                    override fun onCancel(id: Long) {
                        printLog(false, msg = "uploadFile:onCancel:$id")
//                上传任务被取消
                    }

                })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 获取订单信息
     */
    fun getDdyOrderInfo(
        orderid: String?,
        ucid: String,
        deviceToken: String? = "",
        userToken: String? = "",
        callback: DdyOrderContract.TCallback<DdyOrderInfo>
    ) {
        // A null orderid skips the request, and the callback is then never invoked. A non-numeric
        // id such as "abc" makes toLong() throw NumberFormatException before any request is made.
        orderid?.let {
            DdyOrderHelper.getInstance()
                .requestOrderDetail(
                    it.toLong(),
                    ucid,
                    deviceToken,
                    userToken,
                    callback
                )
        }
    }

    /**
     * 获取订单信息
     */
    fun getDdyOrderInfo(
        orderid: String?,
        ucid: String,
        deviceToken: String? = "",
        userToken: String? = "",
        reqWidth: Long,
        reqHeight: Long,
        callback: ScreenCap.IView
    ) {
        // Fetches the order details first and, only on success, requests a screenshot of the
        // reqWidth x reqHeight size with the fetched order, so the view receives either a
        // screenshot result or a failure.
        orderid?.let {
            DdyOrderHelper.getInstance()
                .requestOrderDetail(
                    it.toLong(),
                    ucid,
                    deviceToken,
                    userToken,
                    object : DdyOrderContract.TCallback<DdyOrderInfo> {
                        override fun onSuccess(info: DdyOrderInfo?) {
                            // A successful response with null info ends here without notifying the
                            // view.
                            info?.let { orderInfo ->
                                printLog(true, msg = "requestOrderDetail:$info")
                                getScreenCapUrl(orderInfo, reqWidth, reqHeight, callback)
                            }
                        }

                        override fun onFail(error: DdyOrderErrorConstants, msg: String?) {
                            printLog(false, error, "requestOrderDetail:$msg")
                            // The outer orderid string is parsed again as the failure id, and the
                            // order error is always reported as DDE_Exception whatever its real
                            // code. Anything thrown by the view is swallowed so that it cannot
                            // escape the SDK callback.
                            try {
                                callback?.updateScreenCapFailure(
                                    it.toLong(),
                                    DdyDeviceErrorConstants.DDE_Exception,
                                    msg
                                )

                            } catch (e: Throwable) {
                            }
                        }
                    }
                )
        }

    }

    /**
     * Hands the view straight to the SDK, so screenshot success and failure are delivered to
     * ScreenCap.IView rather than handled here.
     */
    fun getScreenCapUrl(
        info: DdyOrderInfo,
        reqWidth: Long,
        reqHeight: Long,
        callback: ScreenCap.IView
    ) {
        DdyDeviceCommandHelper.getInstance()
            .screencap(info, reqWidth, reqHeight, callback)
    }

    /**
     * 获取云机截图的Url
     */
    fun getScreenCapUrl(info: DdyOrderInfo, reqWidth: Long, reqHeight: Long) {
        // The returned URL is only logged and not returned to the caller.
        DdyDeviceCommandHelper.getInstance()
            .screenCapUrl(
                info,
                reqWidth,
                reqHeight,
                false, object : DdyDeviceCommandContract.Callback<String> {

                    override fun success(url: String?) {
                        printLog(true, msg = "screenCapUrl:$url")
                    }

                    override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                        printLog(false, error, "screenCapUrl:$msg")
                    }

                }
            )
    }

    /**
     * 摇一摇
     */
    fun shake(ddyOrderInfo: DdyOrderInfo) {

        // Both outcomes end in a toast, so the user always gets feedback on the shake command.
        DdyDeviceCommandHelper.getInstance()
            .shake(ddyOrderInfo, object : DdyDeviceCommandContract.Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "shake:$result")
                    FToast.showToast("摇一摇成功")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "shake:$msg")
                    FToast.showToast("摇一摇失败")
                }
            })

    }

    /**
     * 重启
     */
    fun requestOrderReboot(ddyUserInfo: DdyUserInfo?, ddyDeviceToken: String?, callBack: CallBack? = null) {
        // A null ddyUserInfo makes this a no-op. The empty string is passed in the user-token
        // position, matching requestOrderReset.
        ddyUserInfo?.let {
            DdyOrderHelper.getInstance()
                .requestOrderReboot(
                    it.OrderId,
                    it.UCID,
                    ddyDeviceToken,
                    "",
                    object : DdyOrderContract.Callback {
                        // Only success shows the toast and leaves the desk; a failure is just logged.
                        override fun onSuccess(info: Any?) {
                            printLog(true, msg = "requestOrderReboot:$info")
                            FToast.showToast("正在重启...")
                            // Uses the default 500 ms delay and asks the screen to leave the cloud
                            // desk, because the phone is going down for a reboot.
                            callBack?.dismissLoading(exitCloudDesk = true)
                        }

                        override fun onFail(error: DdyOrderErrorConstants, msg: String?) {
                            printLog(false, error, "requestOrderReboot:$msg")
                        }
                    }
                )
        }
    }

    /**
     * 设置定位
     */
    fun setGps(ddyOrderInfo: DdyOrderInfo?, point: LatLonPoint?, callBack: CallBack) {
        // Returns before showLoading, so invalid input never leaves a loading indicator on screen.
        if (ddyOrderInfo == null || point == null) {
            return
        }
        callBack.showLoading()
        DdyDeviceCommandHelper.getInstance()
            .setGPS(
                ddyOrderInfo,
                point.longitude,
                point.latitude,
                object : Callback<String> {
                    override fun success(result: String?) {
                        // Stores the point under the order id only after the device accepts it, so
                        // the stored value always reflects the last successful setting for that
                        // order.
                        FDataStore.get()
                            .putParcelable(ddyOrderInfo.OrderId.toString(), point)
                        printLog(true, msg = "setGPS:$result")
                        // Loading is dismissed after 500 ms on both outcomes, with the desk kept
                        // open.
                        callBack.dismissLoading(500)
                        FToast.showToast("设置定位成功")
                    }

                    override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                        printLog(false, error, "setGPS:$msg")
                        callBack.dismissLoading(500)
                        FToast.showToast("设置定位失败：$msg")
                    }
                })
    }

    /**
     * 云机内执行二维码
     */
    fun qrcode(ddyOrderInfo: DdyOrderInfo?, qrCode: String?, callBack: CallBack) {
        // This method never calls showLoading itself, yet dismissLoading runs on both outcomes, so
        // any indicator the caller showed is always cleared.
        DdyDeviceCommandHelper.getInstance()
            .qrcode(ddyOrderInfo, qrCode, object : Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "qrcode:$result")
                    callBack.dismissLoading()
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "qrcode:$msg")
                    callBack.dismissLoading()
                }
            })
    }

    /**
     * 重置
     */
    fun requestOrderReset(ddyUserInfo: DdyUserInfo, ddyDeviceToken: String?, callBack: CallBack? = null) {
        // With a null callBack the reset still runs, but no loading UI appears and the desk is not
        // exited.
        callBack?.showLoading()
        DdyOrderHelper.getInstance()
            .requestOrderReset(
                ddyUserInfo.OrderId,
                ddyUserInfo.UCID,
                ddyDeviceToken,
                "",
                object : DdyOrderContract.Callback {
                    override fun onSuccess(result: Any?) {
                        FToast.showToast("系统重置成功")
                        // Only success exits the cloud desk. The failure branch below dismisses
                        // loading with the default exitCloudDesk = false.
                        callBack?.dismissLoading(exitCloudDesk = true)
                        printLog(true, msg = "requestOrderReset:$result")
                    }

                    override fun onFail(error: DdyOrderErrorConstants, msg: String?) {
                        FToast.showToast("操作失败")
                        callBack?.dismissLoading()
                        printLog(false, error, "requestOrderReset:$msg")
                    }
                }
            )

    }

    /**
     * 切换root状态
     */
    fun requestOrderRoot(ddyUserInfo: DdyUserInfo?, ddyDeviceToken: String?, callBack: CallBack) {
        ddyUserInfo?.let {
            callBack.showLoading()
            // Reads the stored flag, defaulting to false, and asks for the opposite state.
            // Example: with no stored value isRoot is false, so true is requested; on success
            // "cp_root_<OrderId>" becomes true, and the next call requests false.
            val isRoot = FDataStore.get().getBoolean("cp_root_${it.OrderId}", false)
            DdyOrderHelper.getInstance()
                .requestOrderRoot(
                    it.OrderId,
                    it.UCID,
                    ddyDeviceToken ?: "",
                    "",
                    !isRoot, object : DdyOrderContract.Callback {
                        override fun onSuccess(result: Any?) {
                            printLog(true, msg = "requestOrderRoot:$result")
                            // 刷新root
                            FDataStore.get()
                                .putBoolean("cp_root_${ddyUserInfo?.OrderId}", !isRoot)
                            FToast.showToast("Root切换成功准备重启。。。")
                            // The new flag is stored before the reboot is requested.
                            // dismissLoading runs as soon as the reboot request has been started,
                            // not when it completes, and the reboot's own success later calls
                            // dismissLoading again with exitCloudDesk = true.
                            requestOrderReboot(ddyUserInfo, ddyDeviceToken, callBack)
                            callBack.dismissLoading()
                        }

                        // On failure the stored flag is left unchanged, so the next toggle aims at
                        // the same target state again.
                        override fun onFail(error: DdyOrderErrorConstants, msg: String) {
                            callBack.dismissLoading()
                            printLog(false, error, "requestOrderRoot:$msg")
                            FToast.showToast("Root切换失败")
                        }

                    })
        }
    }

    /**
     * 检查云手机环境是否正常
     */
    fun haveSysEnvironment(ddyOrderInfo: DdyOrderInfo?) {
        // The check result is only logged; callers get nothing back.
        DdyDeviceCommandHelper.getInstance()
            .haveSysEnvironment(ddyOrderInfo, object : Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "haveSysEnvironment:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "haveSysEnvironment:$msg")
                }

            })
    }

    /**
     * Result and failure are only logged.
     */
    fun scan(ddyOrderInfo: DdyOrderInfo?) {
        DdyDeviceCommandHelper.getInstance()
            .scan(ddyOrderInfo, object : DdyDeviceCommandContract.Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "scan:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "scan:$msg")
                }

            })
    }

    fun photograph(ddyOrderInfo: DdyOrderInfo?, path: String, fileName: String) {
        // The image at the local path is sent to the device, where it is written to the
        // DCIM/CloudPhone folder under fileName.
        DdyDeviceCommandHelper.getInstance()
            .photograph(ddyOrderInfo, path, "/storage/emulated/0/DCIM/CloudPhone/${fileName}", ObsCert("obs.cn-east-3.myhuaweicloud.com", "YOUR_OBS_BUCKET", "YOUR_OBS_ACCESS_KEY", "YOUR_OBS_SECRET_KEY"), object : Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "photograph:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "photograph:$msg")
                }

            })

    }

    /**
     * 选择图片
     */
    fun selectPic(activity: Activity, ddyOrderInfo: DdyOrderInfo?) {
        // Opens the image gallery with the camera disabled and at most one selection, so onResult
        // holds at most one item.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(false)
            .maxSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // Reads the first entry; maxSelectNum(1) keeps this the only one.
                    val media = result[0]
                    media?.let {
                        // Picks the final version of the image. Cut and not compressed gives
                        // cutPath, neither gives the original path, and any compression gives
                        // compressPath. Example: isCut = true, isCompressed = true resolves to
                        // compressPath.
                        val path = if (media.isCut && !media.isCompressed) {
                            // 裁剪过
                            media.cutPath
                        } else if (!media.isCut && !media.isCompressed) {
                            // 原图
                            media.path
                        } else {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            media.compressPath
                        }
                        if (PictureMimeType.isContent(path) && !media.isCut && !media.isCompressed) Uri.parse(path) else path
                        // Sends the chosen file to the cloud phone under the media's own file
                        // name.
                        this@DDYHelper.photograph(
                            ddyOrderInfo,
                            path,
                            media.fileName
                        )
                    }
                }

                // A cancelled pick only shows a toast; no command is sent.
                override fun onCancel() {
                    FToast.showToast("操作已取消")
                }
            })
    }

    /**
     * 查询root状态
     */
    fun queryRootState(ddyOrderInfo: DdyOrderInfo?) {
        DdyDeviceCommandHelper.getInstance()
            .queryRootState(ddyOrderInfo, object : Callback<Boolean> {
                // A null result leaves the stored flag untouched. A non-null one overwrites
                // "cp_root_<OrderId>", which keeps requestOrderRoot's toggle in step with the
                // device's real state.
                override fun success(result: Boolean?) {
                    result?.let {
                        FDataStore.get()
                            .putBoolean("cp_root_${ddyOrderInfo?.OrderId}", it)
                    }
                    printLog(true, msg = "queryRootState:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "queryRootState:$msg")
                }

            })
    }

    /**
     * Log capture results are only logged here.
     */
    fun cpLogcat(ddyOrderInfo: DdyOrderInfo?) {
        DdyDeviceToolHelper.getInstance()
            .logcatDevice(ddyOrderInfo, object : Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "logcatDevice:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "logcatDevice:$msg")
                }

            })
    }

    fun getAllAPP(ddyOrderInfo: DdyOrderInfo?) {
        // Only the failure path is handled; the app list is not used by this method.
        DdyDeviceCommandHelper.getInstance()
            .getAppsInfo(ddyOrderInfo, object : Callback<List<AppInfo>> {
                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "getAppsInfo:$msg")
                }

                override fun success(result: List<AppInfo>?) {

                }
            })
    }

    /**
     * 获取栈顶应用
     */
    fun getTopApp(ddyOrderInfo: DdyOrderInfo?) {
        // The top app result is only logged.
        DdyDeviceCommandHelper.getInstance()
            .getTopApp(ddyOrderInfo, object : Callback<String> {
                override fun success(result: String?) {
                    printLog(true, msg = "logcatDevice:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "getTopApp:$msg")
                }

            })
    }


    /**
     * 卸载审核时不能存在的包名
     */
    fun uninstallExtra(ddyOrderInfo: DdyOrderInfo?) {
        // Runs only while CloudHelper reports audit status; otherwise nothing is uninstalled.
        if (CloudHelper.isAuditStatus()) {
            val pkgs = ArrayList<String>()
            pkgs.add("com.zalrezo.gps")
            uninstallApps(ddyOrderInfo, pkgs)
        }

    }

    /**
     * 卸载应用
     */
    fun uninstallApps(ddyOrderInfo: DdyOrderInfo?, pkgs: List<String>) {
        // The integer result from the SDK is logged as is.
        DdyDeviceCommandHelper.getInstance()
            .uninstallApps(ddyOrderInfo, pkgs, object : Callback<Int> {
                override fun success(result: Int?) {
                    printLog(true, msg = "uninstallApps:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    printLog(false, error, "uninstallApps:$msg")
                }

            })
    }

    /**
     * 安装apk
     */
    fun installApp(
        ddyOrderInfo: DdyOrderInfo?,
        url: String,  // 安装包链接
        packageName: String,
        activityName: String, // 安装完成后执行
        runAfterInstall: Boolean,
        stringExtras: Map<String,
                String>?
    ) {
        // Logs both outcomes through FLogE instead of printLog. The activityName and
        // runAfterInstall values are passed on unchanged.
        DdyDeviceCommandHelper.getInstance()
            .installApp(ddyOrderInfo, url, packageName, activityName, runAfterInstall, stringExtras, object : Callback<Int> {
                override fun success(result: Int?) {
                    FLogE("installApp Success:$result")
                }

                override fun failuer(error: DdyDeviceErrorConstants, msg: String?) {
                    FLogE("installApp failuer error:$error;msg:$msg")
                }

            })
    }

    /**
     * 云机应用预制
     */
    fun preInstallQQ(ddyOrderInfo: DdyOrderInfo?) {
        // Starts two independent installs back to back without waiting for the first to finish.
        // Each has no launch activity and does not run after install, and a failure in one does
        // not stop the other.
        installApp(
            ddyOrderInfo,
            "https://down.qq.com/qqweb/QQ_1/android_apk/Android_8.8.50.6735_537101929.32.HB2.apk",
            "com.tencent.mobileqq",
            "",
            false,
            null
        )
        installApp(
            ddyOrderInfo,
            "https://dldir1.qq.com/weixin/android/weixin8016android2040_arm64.apk",
            "com.tencent.mm",
            "",
            false,
            null
        )
    }

    fun setPresetApp(ddyOrderInfo: DdyOrderInfo?, ucid: String, callBack: DdyDeviceCommandContract.Callback<String>) {
        // Forwards directly, so the caller's callback receives the SDK result.
        DdyDeviceCommandHelper.getInstance().setPresetApp(ddyOrderInfo, ucid, callBack)
    }

    /**
     * Compares the app's channel string and returns false when it differs or when reading the
     * channel throws anything.
     */
    fun isHuaWeiChannel(): Boolean {
        try {
            return "cloud_huawei" == FChannelUtil.getChannel(FAppBase.mInstance)
        } catch (e: Throwable) {

        }
        return false
    }

    /**
     * Lets a screen show loading before a command and dismiss it afterwards, optionally leaving
     * the cloud desk.
     */
    interface CallBack {
        fun showLoading()
        /**
         * Defaults to a 500 ms delay and staying on the desk. Reboot and reset success pass
         * exitCloudDesk = true, and setGps passes the delay explicitly.
         */
        fun dismissLoading(delay: Long? = 500, exitCloudDesk: Boolean? = false)
    }

    companion object {
        /**
         * A storage key name exposed to other code; this class itself does not read it.
         */
        const val DDY_UCID = "ddy_ucid"
    }

    fun printLog(success: Boolean, errorCode: b? = null, msg: String?) {
    }
}
