/*
 * Wraps ARouter navigation for the login module: it looks up the login service, opens the login
 * page, routes to any path and opens the splash page. The no-argument jumpToLogin first asks
 * MLoginInitImpl for phone info and navigates only from its callback.
 */
package com.fenrania.proxy.login.helper

import android.os.Bundle
import cn.renlenor.fcore.router.FRouterHelperBase
import cn.renlenor.fcore.router.IRouterServer
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrania.and.libapp.helper.MLoginInitImpl
import com.fenrania.proxy.login.service.ILoginService
import com.fenrania.proxy.login.table.TABLE_PATH_LOGIN
import com.fenrania.proxy.login.table.TABLE_PATH_SPLASH
import com.fenrania.proxy.login.table.TABLE_SERVICE_LOGIN

class LoginServiceHelper : FRouterHelperBase() {

    /**
     * The path argument is ignored, so every call resolves TABLE_SERVICE_LOGIN and casts the
     * result to ILoginService.
     */
    override fun getRouterService(path: String): IRouterServer = ARouter.getInstance().build(TABLE_SERVICE_LOGIN).navigation() as ILoginService

    fun jumpToLogin(){
        // Navigation runs inside the callback on a new helper instance and passes only the code
        // and result, so path and bundle stay null.
        MLoginInitImpl.getPhoneInfo { sy_code, sy_result ->
            LoginServiceHelper().jumpToLogin(
                sy_code = sy_code,
                sy_result = sy_result
            )
        }
    }

    fun jumpToLogin(
        sy_code: Int = 0,
        sy_result: String? = null,
        path: String? = null,
        bundle: Bundle? = null,
    ) {
        // The bundle is attached first, and then path, sy_code and sy_result are added on top of
        // it as extras.
        ARouter.getInstance()
            .build(TABLE_PATH_LOGIN)
            .with(bundle)
            .withString("path", path)
            .withInt("sy_code", sy_code)
            .withString("sy_result", sy_result)
            .navigation()
    }

    /**
     * 路由跳转 全属性 使用全参数
     */
    fun routeToPath(path: String?, bundle: Bundle? = null, greenChannel: Boolean? = false) {
        path ?: return
        // Only an explicit true takes the green channel, which in ARouter skips interceptors. Both
        // false and null navigate normally, and an empty Bundle is used when none is given.
        if (greenChannel == true) {
            ARouter.getInstance().build(path).with(bundle ?: Bundle()).greenChannel().navigation()
        } else {
            ARouter.getInstance().build(path).with(bundle ?: Bundle()).navigation()
        }
    }

    /**
     * 路由跳转到启动页面
     */
    fun routeToSplash(){
        ARouter.getInstance().build(TABLE_PATH_SPLASH).navigation()
    }


}
