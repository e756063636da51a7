/*
 * Static helpers shared across the app, mostly reading and writing the FDataStore key-value store.
 * The logged-in user is kept as a LoginData under LOGIN_USER, server switches are kept as
 * RespConfig entries whose operationValue carries the setting, and a boolean is kept under
 * LOGIN_STATUS. Each getter reads the store on every call with a null default, so nothing is
 * cached and a missing entry falls back to a fixed value. exitLogin chains clearUser,
 * updateLoginStatus and analytics cleanup. Smaller helpers convert dp, read screen width and app
 * version, and check phone strings with regular expressions.
 */
package com.fenrania.and.libapp.app

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue

import cn.renlenor.fmmkv.FDataStore
import cn.nt.lib.analytics.NTAnalytics

import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.and.libapp.repository.entity.RespConfig

import java.util.regex.Pattern

class CloudHelper {
    companion object {
        const val LOGIN_STATUS = "user_login_status"
        const val STATUS_MSG_RECEIVER = "cp_msg_status"
        /**
         * LOGIN_USER holds the LoginData that getToken, getUid and isLogin read and that clearUser
         * removes.
         */
        const val LOGIN_USER = "user"


        /**
         * Returns null when no user is stored or when the field itself is null.
         */
        @JvmStatic
        fun getToken(): String? = FDataStore.get().getParcelable(LOGIN_USER,LoginData::class.java,null)?.token

        @JvmStatic
        fun getUid(): String? = FDataStore.get().getParcelable(LOGIN_USER,LoginData::class.java,null)?.id

        @JvmStatic
        fun dpToPx(dp:Float,resources: Resources):Float{
            // applyDimension scales dp by the display density, so 2dp at density 3.0 gives 6.0px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,resources.displayMetrics)
        }

        //未取到配置时按审核模式处理
        @JvmStatic
        fun isAuditStatus():Boolean = FDataStore.get().getParcelable("cp_audit_model",RespConfig::class.java,null)?.let { it.operationValue == "1" } ?: true

        //查看会员引导页
        @JvmStatic
        fun getUsrRightsVideoUrl():String = FDataStore.get().getParcelable("cp_url_user_rights_video",RespConfig::class.java,null)?.operationValue ?:""



        /**
         * 登录状态
         */
        @JvmStatic
        fun isLogin(): Boolean {

            // A user counts as logged in only when stored data exists and its loginToken is
            // non-empty; getToken reads a different field, token.
            val loginData = FDataStore.get().getParcelable(LOGIN_USER,LoginData::class.java,null)
            return (loginData != null && !TextUtils.isEmpty(loginData.loginToken))
        }

        /**
         * Precondition: context must be an Activity, because it is cast to reach its
         * windowManager; the result is in pixels.
         */
        fun getScreenWidth(context: Context):Int{
            val outMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(outMetrics)
            return outMetrics.widthPixels
        }

        fun checkMobile(str: String?): Boolean {
            // Pattern.matches needs the whole string to match: an optional + and digits, then 1,
            // one of 3, 4, 5, 7, 8 or 9, then exactly nine digits, so an 11-digit number starting
            // 13 passes and one starting 12 fails.
            val regex = "(\\+\\d+)?1[345789]\\d{9}$"
            return Pattern.matches(regex, str)
        }

        fun checkPhone(str: String?): Boolean {
            // Accepts an optional + and digits, an optional 3 to 4 digit area code with an
            // optional hyphen, then 7 or 8 digits, so "010-12345678" and "1234567" both pass.
            val regex = "(\\+\\d+)?(\\d{3,4}\\-?)?\\d{7,8}$"
            return Pattern.matches(regex, str)
        }

        /**
         * 全局日志相关
         */
        fun CPLog(level:String, content: String){
        }



        /**
         * 获取版本号
         * @param context
         * @return
         */
        fun getVersionCode(context: Context): Int {
            // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
            var versionCode = 0
            try {
                //获取软件版本号，对应AndroidManifest.xml下android:versionCode
                val packageInfo = context.packageManager
                    .getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (e: Exception) {
                Log.e("getVersionCode", "err:" + e.message)
            }
            return versionCode
        }

        /**
         * 获取版本名称
         * @param context
         * @return
         */
        fun getVersionName(context: Context): String {
            // Stays empty when the lookup fails or when versionName is null.
            var versionName: String = ""
            try {
                // ---get the package info---
                val pi = context.packageManager.getPackageInfo(context.packageName, 0)
                versionName = pi.versionName ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionName
        }

        @JvmStatic
        fun exitLogin() {
            // The stored user is removed first, so isLogin then returns false and getToken returns
            // null; true is then written under LOGIN_STATUS and the analytics user id is cleared.
            clearUser()
            updateLoginStatus(true)
            NTAnalytics.clearUserId()
        }

        @JvmStatic
        fun updateLoginStatus(newUser: Boolean) {
            FDataStore.get().putBoolean(LOGIN_STATUS, newUser)
        }

        //清除本地用户数据
        @JvmStatic
        fun clearUser(){
            FDataStore.get().removeKey(LOGIN_USER)
        }

        @JvmStatic
        fun getLoginStatus():Boolean{
            // Returns false until updateLoginStatus has written a value.
            return FDataStore.get().getBoolean(LOGIN_STATUS,false)
        }

        @JvmStatic
        fun getServicesStatus():String{
            // Returns "0" when there is no stored cp_services_status entry.
            return FDataStore.get().getParcelable("cp_services_status",RespConfig::class.java,null)?.operationValue ?: "0"
        }
    }

}
