/*
 * Base type that gives each phone entry a name and an optional screen image.
 */
package com.veldara.cloudphone.mhome.repository.resp

abstract class PhoneData {

    abstract fun getName(): String
    abstract fun getScreen(): String?
}
