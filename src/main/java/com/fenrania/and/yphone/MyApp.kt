/*
 * Application entry point: on creation it pre-initialises two SDKs, runs the home database task
 * asynchronously, tracks how long the app stays in the background and sets a default channel. It
 * also supplies the CameraX configuration and sends every resource lookup through a font-scale
 * helper.
 */
package com.fenrania.and.yphone

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import cn.renlenor.fcore.tools.FChannelUtil
import cn.renlenor.fcore.tools.task.FAsyncTasks
import cn.renlenor.fmmkv.FDataStore
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.veldara.cloudphone.mhome.database.TaskHomeDB
import com.veldara.cloudphone.mhome.ui.MiddleActivity
import com.fenrania.and.libapp.app.FApp
import com.fenrania.and.libapp.helper.FontCompatUtils
import com.fenrania.and.libapp.helper.UMInitImpl
import com.fenrania.and.libapp.linkedme.LMInitImpl

class MyApp : FApp(), CameraXConfig.Provider {
    /**
     * Time in ms of the last move to the background; it stays 0 until the first one, so a
     * foreground event before any background always counts as over 60 s.
     */
    var appBackgroundTime = 0L
    override fun onCreate() {
        super.onCreate()
        UMInitImpl.sdkPreInit(this)
        LMInitImpl.init(this, MiddleActivity::class.java.name)

        FAsyncTasks()
            .addTask(TaskHomeDB(this))
            .runAsyncTasks()


        // App前后台状态监听
        AppUtils.registerAppStatusChangedListener(object: Utils.OnAppStatusChangedListener{
            override fun onBackground(activity: Activity) {
                appBackgroundTime = System.currentTimeMillis()
            }

            // Example: backgrounded at 10 000 ms and foregrounded at 75 000 ms gives 65 000 > 60
            // 000, so cp_new_order is set to true; nothing here ever clears it.
            override fun onForeground(activity: Activity) {
                // 如果App后台运行时间 超过60秒 则写入标记
                if ((System.currentTimeMillis() - appBackgroundTime) > 1000 * 60 ){
                    FDataStore.get().putBoolean("cp_new_order", true)
                }
            }
        })

        // 设置渠道
        FChannelUtil.setDefaultChannel("cloud_huawei")
    }

    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }

    override fun getResources(): Resources {
        return FontCompatUtils.getResources(super.getResources())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // 重新获取资源以应用字体缩放设置
        if (FontCompatUtils.shouldChangeFontScale(newConfig)) resources
        super.onConfigurationChanged(newConfig)
    }

}
