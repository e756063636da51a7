/*
 * Acts as a short-lived entry point for LinkedME deep links and never shows its own UI. It reads
 * the LinkProperties extra, and if the link's control params are non-empty, it stores the value
 * under LinkMeHelper.USER_ID_KEY as parent_id and routes to home. It then clears the LinkedME
 * session params and finishes, whether or not routing happened and even after a caught exception.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.renlenor.fmmkv.FDataStore
import com.microquation.linkedme.android.LinkedME
import com.microquation.linkedme.android.util.LinkProperties
import com.fenrania.and.libapp.linkedme.LinkMeHelper
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper

class MiddleActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val lmLinkProperties =
                intent.getParcelableExtra<LinkProperties>("lmLinkProperties")
            if (lmLinkProperties != null) {
                val controlParams = lmLinkProperties.controlParams
                // With a null or empty map, nothing is stored and no routing happens.
                if (controlParams != null && !controlParams.isEmpty()) {
                    val ref = controlParams[LinkMeHelper.USER_ID_KEY]
                    // The stored value may be null if the key is absent from the map.
                    FDataStore.get().putString("parent_id", ref)
                    HomeServiceHelper().routeToHome(this@MiddleActivity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LinkedME.getInstance().clearSessionParams()
        finish()
    }
}
