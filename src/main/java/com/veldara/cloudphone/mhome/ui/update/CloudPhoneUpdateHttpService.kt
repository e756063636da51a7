/*
 * Serves XUpdate's network calls: version checks run through RepoUpdate on the IO dispatcher, and
 * APK downloads go through FileDownloader. Each check turns a successful FResult's data back into
 * a JSON string for onSuccess. It throws the exception carried by an FResult.Error so that one
 * catch reports it through onError. Coroutines launch in the class's own MainScope, so each launch
 * outlives the call that started it.
 */
package com.veldara.cloudphone.mhome.ui.update

import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.toast.FToast

import com.google.gson.Gson
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.veldara.cloudphone.mhome.repository.repo.RepoUpdate
import com.xuexiang.xupdate.proxy.IUpdateHttpService

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CloudPhoneUpdateHttpService :  IUpdateHttpService,
    CoroutineScope by MainScope(){

    override fun asyncGet(url: String, params: MutableMap<String, Any>, callBack: IUpdateHttpService.Callback) {
        // The url argument is not used: RepoUpdate.getVersionGet builds the request from params
        // alone, and the callback is invoked on an IO thread.
        launch(Dispatchers.IO) {
            try {
                val repoUpdate = RepoUpdate()
                val result = repoUpdate.getVersionGet(params)
                if (result is FResult.Success) {
                    callBack.onSuccess( Gson().toJson(result.data))
                }
                if (result is FResult.Error) {
                    // Rethrowing sends errors into the catch below. Anything else thrown in this
                    // block, including by Gson or onSuccess, also ends up in onError.
                    throw result.exception
                }

            }catch (e: Exception){
                e.printStackTrace()
                callBack.onError(e)
            }
        }

    }

    /**
     * Same flow as asyncGet, but through RepoUpdate.getVersionPost, and url is likewise ignored.
     */
    override fun asyncPost(url: String, params: MutableMap<String, Any>, callBack: IUpdateHttpService.Callback) {
        launch(Dispatchers.IO) {
            try {
                val repoUpdate = RepoUpdate()
                val result = repoUpdate.getVersionPost(params)
                if (result is FResult.Success) {
                    callBack.onSuccess( Gson().toJson(result.data))
                }
                if (result is FResult.Error) {
                    throw result.exception
                }

            }catch (e: Exception){
                e.printStackTrace()
                callBack.onError(e)
            }
        }

    }

    override fun download(url: String, path: String, fileName: String, callback: IUpdateHttpService.DownloadCallback) {
        FileDownloader.getImpl().create(url)
            .setPath(File(path, fileName).absolutePath)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    callback.onStart()
                }

                override fun progress(task: BaseDownloadTask, current: Int, total: Int) {
                    // Progress is reported as a fraction: 512 of 2048 bytes gives 0.25, and total
                    // is passed along as a Long.
                    callback.onProgress(current.toFloat()/total, total.toLong())
                }

                override fun completed(task: BaseDownloadTask) {
                    callback.onSuccess(File(path, fileName))
                }

                // Pause and warn are not forwarded, so the update callback hears nothing when a
                // task is paused, including a pause from cancelDownload.
                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    callback.onError(e)
                }

                override fun warn(task: BaseDownloadTask) {
                }

            }).start()
    }

    override fun cancelDownload(url: String) {
        // Pauses every FileDownloader task, not only the one for url, then tells the user that the
        // update was cancelled.
        FileDownloader.getImpl().pauseAll()
        FToast.showToast("已取消更新")
    }
}
