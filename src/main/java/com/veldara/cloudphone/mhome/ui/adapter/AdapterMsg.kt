/*
 * Binds message rows that show a formatted time, the content and a renew action; on each bind the
 * host's click callback is wired to that action, if it has been assigned.
 */
package com.veldara.cloudphone.mhome.ui.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.getBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ItemCloudMsgBinding
import com.veldara.cloudphone.mhome.helper.TimeHelper
import com.veldara.cloudphone.mhome.repository.resp.MsgDTO
import com.fenrania.and.libapp.app.CloudBaseQuickAdapter

class AdapterMsg: CloudBaseQuickAdapter<MsgDTO, BaseViewHolder>(R.layout.item_cloud_msg) {

    /// item点击
    lateinit var onItemSingleClickedListener: (helper: BaseViewHolder, item: MsgDTO) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).FBinding { ItemCloudMsgBinding.bind(it) }
    }

    override fun convert(holder: BaseViewHolder, item: MsgDTO) {
        super.convert(holder, item)
        val binding = holder.getBinding<ItemCloudMsgBinding>()
        // time_add is converted to Long before formatting; a null time_add passes null to
        // TimeHelper.format.
        binding.itemMsgTime.text = TimeHelper().format(item.time_add?.toLong())
        binding.itemMsgDesc.text = item.content
        // The action stays visible unless is_stop is exactly "1"; null or any other value shows
        // it.
        binding.itemActionRenew.isVisible = "1" != item.is_stop
        if(this::onItemSingleClickedListener.isInitialized){
            // The item callback is attached only to the renew action view, not to the whole row.
            binding.itemActionRenew.setOnClickListener { view -> onItemSingleClickedListener.invoke(holder, item) }
        }
    }

}
