package com.veldara.cloudphone.mhome.repository.resp

/**
 * One entry of the local function grid (R.array.local_cp_func).
 */
class LocalCPFunction {
    /**
     * Defaults stand until the entry is filled, so no field here is ever null.
     */
    var icon: Int = 0
    var title: String = ""
    var isHot: Boolean = false
    var linkUrl: String = ""
}
