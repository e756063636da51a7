/*
 * Sets up the LinkedME deep-link SDK: init creates the instance, holds off immediate link
 * handling, applies the stored privacy-agreement flag and sets the handling activity;
 * homeResumeToRun later switches immediate handling on and agreePrivacy updates consent.
 */
package com.fenrania.and.libapp.linkedme

import android.app.Application

import cn.renlenor.fmmkv.FDataStore

import com.microquation.linkedme.android.LinkedME

object LMInitImpl {
    fun init(application: Application, string:String){
        LinkedME.getInstance(application, "YOUR_LINKEDME_APP_KEY")

        // Defaults to false, so consent counts as not given until the flag has been stored.
        val pass = FDataStore.get().getBoolean("cp_agreement_pass", false)

        LinkedME.getInstance().setImmediate(false)
        LinkedME.getInstance().setPrivacyStatus(pass)
        LinkedME.getInstance().setHandleActivity(string)
    }

    fun homeResumeToRun(){
        LinkedME.getInstance().setImmediate(true)
    }


    fun agreePrivacy(pass:Boolean){
        LinkedME.getInstance().setPrivacyStatus(pass)
    }

}
