/*
 * Binds phone-desk control units as icon-over-text cells and remembers where the unit titled 清晰度
 * sits. updateRateIcon can then swap only that cell's icon, using an icon that getRateIcon picks
 * from the per-order value saved in FDataStore.
 */
package com.veldara.cloudphone.mhome.ui.adapter

import android.view.ViewGroup
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.getBinding
import cn.renlenor.fmmkv.FDataStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ItemCpControlUnitBinding
import com.veldara.cloudphone.mhome.ui.phonedesk.CommonControlUnit
import com.veldara.cloudphone.mhome.ui.phonedesk.ControlUnit

class CPControlUnitAdapter: BaseQuickAdapter<ControlUnit, BaseViewHolder>(R.layout.item_cp_control_unit) {
    lateinit var onItemSingleClickedListener: (helper: BaseViewHolder, item: ControlUnit) -> Unit

    /**
     * Holds -1 until a row titled 清晰度 is bound; after that it holds the layout position of that
     * row from its latest bind.
     */
    private var rateIndex: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).FBinding { ItemCpControlUnitBinding.bind(it) }
    }

    override fun convert(holder: BaseViewHolder, item: ControlUnit) {
        val binding = holder.getBinding<ItemCpControlUnitBinding>()
        if("清晰度" == item.getTitle()) {
            rateIndex = holder.layoutPosition
        }
        binding.itemCpControlTv.text = item.getTitle()
        // Falls back to the launcher icon when the unit has no icon; setBounds is needed because
        // setCompoundDrawables draws with the bounds the drawable already has.
        holder.itemView.resources.getDrawable(item.icon?:R.mipmap.ic_launcher).let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            binding.itemCpControlTv.setCompoundDrawables(null, it, null, null)
        }
        binding.root.setOnClickListener {
            // Checked at click time rather than bind time, so a callback assigned after binding
            // still fires.
            if(this::onItemSingleClickedListener.isInitialized){
                onItemSingleClickedListener.invoke(holder, item)
            }
        }
    }

    /**
     * If no such row has been bound yet (index -1) or the item is not a CommonControlUnit, the
     * thrown exception is swallowed and nothing changes.
     */
    fun updateRateIcon(orderid: String? = ""){
        try {
            (getItem(rateIndex) as CommonControlUnit).icon = getRateIcon(orderid)
            notifyItemChanged(rateIndex)
        }catch (e: Throwable){ }
    }

    fun getRateIcon(orderid: String? = ""): Int {
        var iconId = R.mipmap.ic_rate_high // 1500
        orderid?.let {
            try {
                // A missing key reads as "1500"; a stored value outside the four cases, a null
                // orderid or a failing read all keep the high icon.
                when (FDataStore.get().getString("rate_$orderid", "1500")) {
                    "600" -> iconId = R.mipmap.ic_rate_low
                    "1000" -> iconId = R.mipmap.ic_rate_middle
                    "1500" -> iconId = R.mipmap.ic_rate_high
                    "2000" -> iconId = R.mipmap.ic_rate_2k
                }
            }catch (e: Throwable){}
        }
        return iconId
    }
}
