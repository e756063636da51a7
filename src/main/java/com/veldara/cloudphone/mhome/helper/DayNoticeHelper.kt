/*
 * Limits the home invite dialog to once per calendar day using two persisted keys, the last seen
 * date and a shown flag. checkInviteShow clears the flag when the date changes and returns this so
 * it can be chained before showInviteDialog; without that call a flag set on an earlier day stays
 * set. showInviteDialog also skips while either audit status is on. showUserTest only builds and
 * shows the new-user trial dialog.
 */
package com.veldara.cloudphone.mhome.helper

import android.view.View
import androidx.fragment.app.FragmentManager
import cn.renlenor.fmmkv.FDataStore
import com.veldara.cloudphone.mhome.ui.frag.DialogHomeInviteShare
import com.veldara.cloudphone.mhome.ui.frag.DialogUserTest
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.FApp
import java.text.SimpleDateFormat
import java.util.Date

class DayNoticeHelper {

    // 检查时间变更导致的保存
    fun checkInviteShow(): DayNoticeHelper {
        val lastTime = FDataStore.get().getString("last_time","1970-01-01")
        val nowTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Dates compare as yyyy-MM-dd strings, so any change, even the clock moving backwards,
        // clears the flag.
        if(lastTime != nowTime){
            FDataStore.get().putString("last_time",nowTime)
            FDataStore.get().putBoolean("has_show_invite",false)
        }
        return this
    }

    private fun getTodayInviteShow() : Boolean{
        return FDataStore.get().getBoolean("has_show_invite",false)
    }

    private fun updateTodayInviteShow(isShow: Boolean = true){
        FDataStore.get().putBoolean("has_show_invite",isShow)
    }

    fun showInviteDialog(fragmentManager: FragmentManager){
        if(CloudHelper.isAuditStatus() || FApp.isAuditStatus() || getTodayInviteShow()){
            return
        }
        DialogHomeInviteShare.showDialog(fragmentManager)
        // The flag is set after showing, so a second call on the same day returns early.
        updateTodayInviteShow()
    }

    fun showUserTest(fragmentManager: FragmentManager, callback: CPCallback<View>){
        DialogUserTest.Companion.Builder()
            .showCloseView(true)
            .title("新用户专享")
            .msg("云手机试用特权")
            .positiveBtn("立即领取")
            .negativeBtn("")
            .callBack(callback)
            .showDialog(fragmentManager,"userTest")
    }


}
