/*
 * Gates ARouter navigation on login state. Logged-in users always pass through. Signed-out users
 * may reach only the login, splash and privacy pages, plus the web page when it shows one of three
 * fixed URLs. Any other route, or a null path, goes to askToLogin, which opens login with the
 * original path and extras and then interrupts the navigation.
 */
package com.fenrania.module.login.helper

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.helper.MLoginInitImpl
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_PRIVACY
import com.fenrania.cloudphone.phome.TABLE_HOME_PATH_WEB
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.proxy.login.helper.LoginServiceHelper
import com.fenrania.proxy.login.table.TABLE_PATH_LOGIN
import com.fenrania.proxy.login.table.TABLE_PATH_SPLASH

class LoginInterceptorImpl : IInterceptor {

  override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
    // Gives this postcard a 5-second interceptor timeout; nothing is set when the postcard is
    // null.
    postcard?.timeout = 5
    if (CloudHelper.isLogin()) {
      callback?.onContinue(postcard)
    } else {
      when(postcard?.path){
        null -> {
          askToLogin(postcard, callback)
        }
        TABLE_PATH_LOGIN -> {// 登陆页，不需要登录即可访问
          callback?.onContinue(postcard)
        }
        TABLE_PATH_SPLASH -> {
          callback?.onContinue(postcard)
        }
        TABLE_HOME_PATH_PRIVACY ->{
          callback?.onContinue(postcard)
        }
        TABLE_HOME_PATH_WEB ->{
          // Without login, the web page is open only for the user guide, privacy and agreement
          // URLs; any other or missing web_url needs login.
          val url = postcard?.extras?.get("web_url")
          if (url == HomeServiceHelper.URL_USER_GUIDE
            ||url == HomeServiceHelper.URL_PRIVACY
            ||url == HomeServiceHelper.URL_AGREEMENT){
            callback?.onContinue(postcard)
          } else {
            askToLogin(postcard, callback)
          }
        }
        else -> {
          askToLogin(postcard, callback)
        }
      }
    }
  }

  fun askToLogin(postcard: Postcard?, callback: InterceptorCallback?) {
    // The login jump and the interrupt both run inside the phone-info callback, so the navigation
    // stays unresolved until that callback fires.
    MLoginInitImpl.getPhoneInfo { status: Int, code: String ->
      LoginServiceHelper().jumpToLogin(
        status,
        code,
        path = postcard?.path,
        bundle = postcard?.extras,
      )
      callback?.onInterrupt(Throwable("需要登录"))
    }
  }


  override fun init(context: Context?) {
  }
}
