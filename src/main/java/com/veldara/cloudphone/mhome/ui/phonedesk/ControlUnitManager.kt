/*
 * Builds the ordered list of desk control entries and picks the icon for the clarity entry.
 * allControlUnits chooses one of four fixed lists from the audit status and the freeUse flag. For
 * the clarity entry it calls getRateIcon, which reads a per-order value from FDataStore.
 */
package com.veldara.cloudphone.mhome.ui.phonedesk

import cn.renlenor.fmmkv.FDataStore
import com.veldara.cloudphone.mhome.R
import com.fenrania.and.libapp.app.CloudHelper

class ControlUnitManager() {

    /**
     * These ids only need to be distinct, since callers can match a unit by them.
     */
    companion object {
        const val id_Location = 20210901
        const val id_Scan = 20210902
        const val id_Shake = 20210903
        const val id_Root = 20210904
        const val id_Reboot = 20210905
        const val id_Exit = 20210906
        const val id_Phone = 20210907
        const val id_Recover = 20210908
        const val id_Rate = 20211229
    }

    /* 展示模块 */
    fun allControlUnits(ddyOrderID: String? = "", freeUse: Boolean = false): MutableList<ControlUnit> {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        val controlUnits = mutableListOf<ControlUnit>()
        // Audit status is read live on each call. Audit mode leaves out the location and root
        // entries, and freeUse leaves out the reset entry in both modes, which gives four, five,
        // six or seven units.
        if (CloudHelper.isAuditStatus()) { /* 只展示基础框 */
            if (freeUse) {
                controlUnits.apply {
                    add(CommonControlUnit(id_Rate, getRateIcon(ddyOrderID), "清晰度"))
                    add(CommonControlUnit(id_Shake, R.mipmap.ic_cp_desk_shake, "摇一摇"))
                    add(CommonControlUnit(id_Reboot, R.mipmap.ic_cp_desk_reboot, "重启设备"))
                    add(CommonControlUnit(id_Exit, R.mipmap.ic_cp_desk_min, "小化预览"))
                }
            } else {
                controlUnits.apply {
                    add(CommonControlUnit(id_Rate, getRateIcon(ddyOrderID), "清晰度"))
                    add(CommonControlUnit(id_Shake, R.mipmap.ic_cp_desk_shake, "摇一摇"))
                    add(CommonControlUnit(id_Reboot, R.mipmap.ic_cp_desk_reboot, "重启设备"))
                    add(CommonControlUnit(id_Recover, R.mipmap.ic_cp_desk_reset, "重置系统"))
                    add(CommonControlUnit(id_Exit, R.mipmap.ic_cp_desk_min, "小化预览"))
                }
            }
        } else if (freeUse) {
            controlUnits.apply {
                add(CommonControlUnit(id_Location, R.mipmap.ic_cp_desk_loction, "场景穿越"))
                add(CommonControlUnit(id_Rate, getRateIcon(ddyOrderID), "清晰度"))
                add(CommonControlUnit(id_Shake, R.mipmap.ic_cp_desk_shake, "摇一摇"))
                add(CommonControlUnit(id_Root, R.mipmap.ic_cp_desk_root, "root切换"))
                add(CommonControlUnit(id_Reboot, R.mipmap.ic_cp_desk_reboot, "重启设备"))
                add(CommonControlUnit(id_Exit, R.mipmap.ic_cp_desk_min, "小化预览"))
            }
        } else {
            controlUnits.apply {
                add(CommonControlUnit(id_Location, R.mipmap.ic_cp_desk_loction, "场景穿越"))
                add(CommonControlUnit(id_Rate, getRateIcon(ddyOrderID), "清晰度"))
                add(CommonControlUnit(id_Shake, R.mipmap.ic_cp_desk_shake, "摇一摇"))
                add(CommonControlUnit(id_Root, R.mipmap.ic_cp_desk_root, "root切换"))
                add(CommonControlUnit(id_Reboot, R.mipmap.ic_cp_desk_reboot, "重启设备"))
                add(CommonControlUnit(id_Recover, R.mipmap.ic_cp_desk_reset, "重置系统"))
                add(CommonControlUnit(id_Exit, R.mipmap.ic_cp_desk_min, "小化预览"))
            }
        }
        return controlUnits
    }

    /**
     * 清晰度icon
     * */
    fun getRateIcon(orderid: String? = ""): Int {
        // A null id skips the store and gives the high icon.
        if (orderid == null) return R.mipmap.ic_rate_high
        return try {
            // The key is rate_ plus the order id. With no saved value the default 1500 gives the
            // high icon, a saved 600 gives the low icon, and any unlisted value also gives the
            // high icon.
            when (FDataStore.get().getString("rate_$orderid", "1500")) {
                "600" -> R.mipmap.ic_rate_low
                "1000" -> R.mipmap.ic_rate_middle
                "1500" -> R.mipmap.ic_rate_high
                "2000" -> R.mipmap.ic_rate_2k
                else -> R.mipmap.ic_rate_high
            }
        } catch (e: Throwable) {
            // Any failure while reading the store falls back to the high icon.
            e.printStackTrace()
            R.mipmap.ic_rate_high
        }
    }
}
