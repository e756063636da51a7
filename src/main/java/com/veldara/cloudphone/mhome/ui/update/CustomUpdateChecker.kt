/*
 * Drives an XUpdate version check, optionally behind a progress dialog. onBeforeCheck shows the
 * dialog, and checkVersion sends the request through the proxy's HTTP service. Both result paths
 * call the proxy's onAfterCheck first. The reply is then parsed and either handed to
 * findNewVersion or turned into an _XUpdate error code.
 */
package com.veldara.cloudphone.mhome.ui.update

import android.app.ProgressDialog
import android.content.Context
import android.text.TextUtils

import cn.renlenor.fcore.toast.FToast

import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.proxy.IUpdateChecker
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.service.DownloadService
import com.xuexiang.xupdate.utils.UpdateUtils

class CustomUpdateChecker(
    var mContext: Context,
    var showDialog: Boolean,
    var checkIgnore: Boolean
) :
    IUpdateChecker{

    /**
     * Created lazily on the first showDialog call and reused after that.
     */
    var dialog: ProgressDialog? =null

    override fun onBeforeCheck() {
        if (showDialog) {
            showDialog()
        }
    }

    override fun checkVersion(isGet: Boolean, url: String, params: Map<String, Any>, updateProxy: IUpdateProxy) {
        // Skips the request while a download service is running or an update prompt is already
        // shown, and ends the check at once with code 2003. The isGet flag is not consulted, so
        // every request goes through asyncGet.
        if (!DownloadService.isRunning() && !_XUpdate.isShowUpdatePrompter()) {
            updateProxy.iUpdateHttpService.asyncGet(url, params, object : IUpdateHttpService.Callback{
                override fun onSuccess(result: String) {
                    onCheckSuccess(result, updateProxy)
                }

               override fun onError(error: Throwable) {
                    onCheckError(updateProxy, error)
                }
            })
        } else {
            updateProxy.onAfterCheck()
            _XUpdate.onUpdateError(2003)
        }
    }

    override fun noNewVersion(throwable: Throwable?) {}

    override fun onAfterCheck() {
        if (showDialog) {
            dismissDialog()
        }
    }

    override fun processCheckResult(result: String, updateProxy: IUpdateProxy) {
       try {
           val updateEntity = updateProxy.parseJson(result)
           if (updateEntity != null) {
               if (updateEntity.isHasUpdate) {
                   // An ignored version is reported as 2007 only when checkIgnore is set;
                   // otherwise it still reaches findNewVersion.
                   if (UpdateUtils.isIgnoreVersion(updateProxy.context, updateEntity.versionName)
                       && checkIgnore
                   ) {
                       _XUpdate.onUpdateError(2007)
                   } else if (TextUtils.isEmpty(updateEntity.apkCacheDir)) {
                       _XUpdate.onUpdateError(2008)
                   } else {
                       updateProxy.findNewVersion(updateEntity, updateProxy)
                   }
               } else {
                   _XUpdate.onUpdateError(2004)
               }
           } else {
               FToast.showToast("当前已是最新版本")
               _XUpdate.onUpdateError(2006, "json:$result")
           }
       }catch (e: Exception){
           // Any exception from parsing shows the same toast as a null entity and reports 2006
           // with the exception's message.
           FToast.showToast("当前已是最新版本")
           e.printStackTrace()
           _XUpdate.onUpdateError(2006, e.message)
       }
    }

    fun onCheckSuccess(result: String, updateProxy: IUpdateProxy) {
        // The proxy's onAfterCheck runs before parsing on every outcome, and an empty reply
        // reports 2005.
        updateProxy.onAfterCheck()
        if (!TextUtils.isEmpty(result)) {
            processCheckResult(result, updateProxy)
        } else {
            _XUpdate.onUpdateError(2005)
        }
    }

    fun onCheckError(updateProxy: IUpdateProxy, error: Throwable) {
        updateProxy.onAfterCheck()
        _XUpdate.onUpdateError(2000, error.message)
    }

    fun showDialog() {
        if (dialog == null) {
            dialog = ProgressDialog(mContext)
            dialog!!.setMessage("正在检查最新版...")
            dialog!!.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) dialog!!.show()
    }

    fun dismissDialog() {
        // Only a dialog that is showing gets dismissed, so calling this before any showDialog does
        // nothing.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

}
