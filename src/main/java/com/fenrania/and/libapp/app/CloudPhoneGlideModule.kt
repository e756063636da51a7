/*
 * Registers the app's Glide module and turns off scanning the manifest for older Glide modules.
 */
package com.fenrania.and.libapp.app

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class CloudPhoneGlideModule :AppGlideModule(){
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

}
