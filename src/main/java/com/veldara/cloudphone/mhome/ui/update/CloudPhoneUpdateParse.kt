package com.veldara.cloudphone.mhome.ui.update

import android.text.TextUtils

import cn.renlenor.fcore.app.FAppBase

import com.google.gson.Gson
import com.veldara.cloudphone.mhome.repository.resp.RespUpdate
import com.fenrania.and.libapp.app.CloudHelper
import com.xuexiang.xupdate.entity.DownloadEntity
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser

class CloudPhoneUpdateParse : IUpdateParser {

    override fun isAsyncParser(): Boolean {
        return false
    }

    override fun parseJson(json: String?): UpdateEntity {
        if (TextUtils.isEmpty(json))
            return UpdateEntity()
        try {
            val updatex: RespUpdate = Gson().fromJson< RespUpdate>(json, RespUpdate::class.java)

                //有版本信息
                if (!TextUtils.isEmpty(updatex.version_code)) {
                    val updateEntity: UpdateEntity = UpdateEntity()
                        .setHasUpdate(hasNewVersion(updatex))
                        .setIsIgnorable("1" == updatex.is_ignorable)
                        .setForce("1" == updatex.is_force)
                        .setVersionCode(updatex.version_code.toInt())
                        .setVersionName(updatex.version_name)
                        .setUpdateContent(updatex.content)
                        .setDownLoadEntity(
                            DownloadEntity().setShowNotification(true).setSize(java.lang.Long.parseLong(updatex.updatez_size))
                        )
                        .setDownloadUrl(updatex.download_url)
                    return updateEntity
                }
        } catch (e: Throwable) {
            // A reply that cannot be read is a failed check, not "no update".
            throw e
        }
        return UpdateEntity()
    }

    override fun parseJson(json: String?, callback: IUpdateParseCallback?) {

    }
    //判断是否有新版本
    fun hasNewVersion(dataBean: RespUpdate): Boolean {
        try {
            val updaterVersioncode: String = dataBean.version_code
            if (Integer.parseInt(updaterVersioncode)
                > CloudHelper.getVersionCode(FAppBase.mInstance)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


}
