/*
 * Implements the app lifecycle callback for the login module, with empty create, foreground and
 * background handlers.
 */
package com.fenrania.module.login.app

import android.content.Context

import cn.renlenor.fcore.processlifecycle.i.IAppLifecycleCallBack

class LoginApp : IAppLifecycleCallBack {
  override fun doOnCreate(context: Context) {
  }
  override fun doOnForeground(context: Context) {
  }

  override fun doOnBackground(context: Context) {
  }
}
