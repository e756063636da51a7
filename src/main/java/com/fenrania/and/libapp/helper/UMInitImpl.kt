/*
 * Starts the Umeng and NTAnalytics SDKs in two phases: sdkPreInit runs both pre-initializations
 * and initSdk both full initializations, each using the channel from FChannelUtil. Every SDK call
 * sits inside a try/catch on Throwable, so an SDK failure never reaches the caller; only preInitUM
 * prints the stack trace, the others swallow it silently. NTAnalytics gets OAID turned off during
 * pre-init and turned on for full init.
 */
package com.fenrania.and.libapp.helper

import android.content.Context

import cn.renlenor.fcore.tools.FChannelUtil
import cn.nt.lib.analytics.NTAnalytics

import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UMInitImpl {
    companion object {

        fun sdkPreInit(context: Context) {
            /***预初始化一*/
            preInitUM(context)

            /***预初始化二*/
            preInitNtAnalytics(context)
        }

        /**
         * 预初始化1 友盟预初始化
         */
        fun preInitUM(context: Context) {
            try {
                UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", FChannelUtil.getChannel(context))
                // Process-event collection is switched on here and again in initUM, so it holds
                // whichever phase runs.
                UMConfigure.setProcessEvent(true)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }

        /**
         * 初始化1 友盟初始化
         */
        fun initUM(context: Context) {
            try {
                UMConfigure.init(
                    context,
                    "YOUR_UMENG_APP_KEY",
                    FChannelUtil.getChannel(context),
                    UMConfigure.DEVICE_TYPE_PHONE,
                    null
                )
                // Log output and automatic page collection are set only after the full Umeng init
                // has been called.
                UMConfigure.setLogEnabled(true)
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                UMConfigure.setProcessEvent(true)
            } catch (e: Throwable) {

            }
        }

        /**
         * 初始化
         */
        fun initSdk(context: Context) {
            /***初始化----友盟U加*/
            initUM(context)

            /***初始化-----恩塔*/
            initNTAnalytics(context)
        }

        /**
         * 初始化2 恩塔初始化
         */
        private fun initNTAnalytics(context: Context) {
            try {
                // Debug and OAID flags are set before NTAnalytics.init is called.
                NTAnalytics.setDebug(false)
                NTAnalytics.setInitOaid(true)
                NTAnalytics.init(
                    context,
                    "YOUR_NT_APP_ID",
                    "YOUR_NT_APP_SECRET",
                    FChannelUtil.getChannel(context),
                    0
                )
            } catch (e: Throwable) {
            }
        }


        /**
         * 预初始化2 恩塔预初始化
         */
        private fun preInitNtAnalytics(context: Context) {
            try {
                NTAnalytics.setInitOaid(false)
                // Pre-init takes only the context; app id, secret and channel are supplied later
                // in initNTAnalytics.
                NTAnalytics.preInit(context)
            } catch (e: Throwable) {

            }
        }
    }
}
