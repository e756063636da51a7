/*
 * Shows the user's message list. Every onResume asks ViewModelMsg for messages. The respMSg
 * observer fills the adapter, switches the empty view and reports the batch's msgCode as read.
 * Text from showMsg appears as a toast. Tapping an item goes to the VIP centre for renewal, tagged
 * with the item's duoduo_id.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActCloudMsgBinding
import com.veldara.cloudphone.mhome.repository.resp.MsgDTO
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelMsg
import com.veldara.cloudphone.mhome.ui.adapter.AdapterMsg
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.ItemOffsetDecoration
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper

class ActMsgCenter : CloudBaseActivity() {
    val mBinding by lazy { ActCloudMsgBinding.inflate(layoutInflater) }
    val viewModelMsg by viewModels<ViewModelMsg>()
    lateinit var mAdapter: AdapterMsg
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)
        setTitle("我的消息")
        setTitleBarBack()

        initMsgAdapter()
        viewModelMsg.showMsg.observe(this) {
            showToast(it)
        }
        viewModelMsg.respMSg.observe(this) {
            // initMsgAdapter runs before these observers are registered, so this check normally
            // passes.
            if (::mAdapter.isInitialized) {
                mAdapter.setList(it.msg)
            }
            // The empty view is shown only for a non-null, empty list
            mBinding.emptyHomeMsg.root.visibility =
                if (it.msg?.isEmpty() != true) View.GONE else View.VISIBLE
            // Every response is reported as read, even an empty one, so each fetch marks the batch
            // it received.
            viewModelMsg.msgRead(it.msgCode)
        }
    }

    /**
     * Fetching here and not in initData reloads the list each time the screen comes back to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModelMsg.getMsg()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }


    private fun initMsgAdapter() {
        mAdapter = AdapterMsg()
        // The adapter starts with an empty mutable list until the first response calls setList.
        mAdapter.setNewInstance(mutableListOf())
        mAdapter.onItemSingleClickedListener = { holder, item ->
            onRenewClick(holder, item)
        }
        mBinding.msgList.apply {
            adapter = mAdapter
            addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    R.dimen.home_msg_item_divider
                )
            )
        }
    }

    fun onRenewClick(holder: BaseViewHolder, item: MsgDTO) {
        // The target is "v-" followed by the id, so an id of 42 gives "v-42".
        HomeServiceHelper().routeToVIPCenter(
            true, "v-" + item.duoduo_id, "消息中心-续费"
        )
    }


}
