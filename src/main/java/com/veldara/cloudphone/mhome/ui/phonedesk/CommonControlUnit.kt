/*
 * ControlUnit whose title, enabled flag and audit flag are fixed at construction and returned
 * unchanged by the getters.
 */
package com.veldara.cloudphone.mhome.ui.phonedesk

import com.fenrania.and.libapp.app.CloudHelper

class CommonControlUnit(
    override val id: Int,
    override var icon: Int,
    private val showTitle: String,
    private val enableShow: Boolean? = true,
    private val auditMode: Boolean? = CloudHelper.isAuditStatus()
) : ControlUnit() {
    override fun getTitle(): String? {
        return showTitle
    }

    override fun enable(): Boolean? {
        return enableShow
    }

    override fun auditMode(): Boolean? {
        return auditMode
    }

}
