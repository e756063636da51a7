/*
 * Turns the JSON text of a version check into an XUpdate UpdateEntity, synchronously. A reply
 * without a version_code yields an empty entity. A reply that has one is mapped field by field,
 * and hasNewVersion compares the server's code with the installed one.
 */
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

    /**
     * Returning false selects the one-argument parseJson, and the callback overload below is
     * empty.
     */
    override fun isAsyncParser(): Boolean {
        return false
    }

    override fun parseJson(json: String?): UpdateEntity {
        // Null or empty input yields a default UpdateEntity rather than an error.
        if (TextUtils.isEmpty(json))
            return UpdateEntity()
        try {
            val update: RespUpdate = Gson().fromJson< RespUpdate>(json, RespUpdate::class.java)

                //有版本信息
                if (!TextUtils.isEmpty(update.version_code)) {
                    // is_ignorable and is_force count as true only when they are exactly "1".
                    // version_code and updatez_size must be numeric, or toInt and parseLong throw
                    // and the exception is rethrown below.
                    val updateEntity: UpdateEntity = UpdateEntity()
                        .setHasUpdate(hasNewVersion(update))
                        .setIsIgnorable("1" == update.is_ignorable)
                        .setForce("1" == update.is_force)
                        .setVersionCode(update.version_code.toInt())
                        .setVersionName(update.version_name)
                        .setUpdateContent(update.content)
                        .setDownLoadEntity(
                            DownloadEntity().setShowNotification(true).setSize(java.lang.Long.parseLong(update.updatez_size))
                        )
                        .setDownloadUrl(update.download_url)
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
        // Returns true only when version_code parses and exceeds CloudHelper.getVersionCode for
        // FAppBase.mInstance; for example, server 12 against installed 11 gives true. A
        // non-numeric code is logged and counts as no update.
        try {
            val versionCode: String = dataBean.version_code
            if (Integer.parseInt(versionCode)
                > CloudHelper.getVersionCode(FAppBase.mInstance)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


}
