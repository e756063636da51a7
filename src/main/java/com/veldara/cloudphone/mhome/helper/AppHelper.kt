/*
 * Reads the app's own version code and version name by looking up its own package through the
 * FAppBase application instance; each lookup catches any exception and returns a fallback instead
 * of throwing.
 */
package com.veldara.cloudphone.mhome.helper

import android.util.Log
import cn.renlenor.fcore.app.FAppBase

class AppHelper {

    companion object{
        /**
         *    获取自身版本号
         */
        fun getVersionCode(): Int {
            try {
                val packageManager = FAppBase.mInstance.packageManager
                val packageInfo = packageManager.getPackageInfo(FAppBase.mInstance.packageName, 0)
                return packageInfo.versionCode
            } catch (e: Exception) {
                Log.e("getVersionCode", "err:" + e.message)
            }
            // Reached only when the lookup threw, so callers get 0 rather than an exception.
            return 0
        }

        /**
         * 获取软件版本号
         *
         */
        fun getVersionName(): String {
            var versionName = ""
            try {
                val pm = FAppBase.mInstance.packageManager
                val pi = pm.getPackageInfo(FAppBase.mInstance.packageName, 0)
                // A null version name becomes an empty string, the same value returned on failure.
                versionName = pi.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionName
        }

        // 日志记录（当前不做任何处理）
        fun CPLog(level: String, content: String) {
        }

    }

}
