/*
 * Contract that each desk control entry meets: an id, an icon, a title and two flags.
 */
package com.veldara.cloudphone.mhome.ui.phonedesk

abstract class ControlUnit {
    abstract val id: Int?
    abstract val icon: Int?
    abstract fun getTitle(): String?
    abstract fun enable(): Boolean?
    abstract fun auditMode(): Boolean?
}
