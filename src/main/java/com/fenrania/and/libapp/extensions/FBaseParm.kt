/*
 * Builds the common request parameter map for view models. It always has an os entry, has the IMEI
 * when the analytics call does not throw, and has the token unless the token is empty or the
 * literal text null.
 */
package com.fenrania.and.libapp.extensions

import android.text.TextUtils
import cn.renlenor.fcore.repository.FBaseViewModel
import cn.nt.lib.analytics.NTAnalytics
import com.fenrania.and.libapp.app.CloudHelper

fun FBaseViewModel.getBaseParam(): HashMap<String, Any> {
    val params = HashMap<String, Any>()
    params["os"] = "android"
    try {
        val imei = NTAnalytics.getIMEI()
        params["IMEI"] = imei
    } catch (e: Throwable) {
    }

    val token = CloudHelper.getToken()
    if (!TextUtils.isEmpty(token) && "null" != token) {
        params["token"] = token as String
    }

    return params
}
