/*
 * Binds cloud-phone rows in a list, showing either a renew button or a select checkbox on each row
 * according to selectMode. The host assigns the three callback properties. convert wires each one
 * to a row only if it was assigned before that row is bound. For CloudPhoneDTO items, convert
 * picks the expiry text and colors from validity_hours. updateStatus flips the mode and rebinds
 * every row, so rows already on screen switch too.
 */
package com.veldara.cloudphone.mhome.ui.adapter

import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.getBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ItemHomeDeviceBinding
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.PhoneData
import com.fenrania.and.libapp.app.CloudBaseQuickAdapter
import com.fenrania.and.libapp.helper.FastClickCheckUtil

class AdapterHomeDevices: CloudBaseQuickAdapter<PhoneData, BaseViewHolder>(R.layout.item_home_device) {

    /**
     * Read during convert; change it through updateStatus so that rows already bound are redrawn.
     */
    var selectMode = false
    /// 续费
    lateinit var onRenewClickedListener: (helper: BaseViewHolder, item: PhoneData) -> Unit
    /// item点击
    lateinit var onItemSingleClickedListener: (helper: BaseViewHolder, item: PhoneData) -> Unit
    /// item check
    lateinit var onCheckedChangeListener: (helper: BaseViewHolder, item: PhoneData) -> CompoundButton.OnCheckedChangeListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Attaches the item binding to the holder so that convert can fetch it with getBinding.
        return super.onCreateViewHolder(parent, viewType).FBinding { ItemHomeDeviceBinding.bind(it) }
    }

    fun updateStatus(selectMode: Boolean){
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: PhoneData) {
        super.convert(holder, item)
        val binding = holder.getBinding<ItemHomeDeviceBinding>()
        binding.itemActionRenew.isVisible = !this.selectMode
        binding.itemActionSelect.isVisible = this.selectMode
        if(item is CloudPhoneDTO){
            binding.itemDeviceTitle.text = item.code
            // When validity_hours is null, none of the title or dateline text and colors below are
            // set by this method.
            item.validity_hours?.let {
                // More than 168 hours shows the expire_time date in neutral colors; 168 or less
                // switches to the highlight colors and a countdown text.
                if(it > 168){
                    binding.itemActionDateline.text = "${item.expire_time}到期"
                    binding.itemDeviceTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    binding.itemActionDateline.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }else{
                    binding.itemDeviceTitle.setTextColor(ContextCompat.getColor(context, R.color.color_0F79FF))
                    binding.itemActionDateline.setTextColor(ContextCompat.getColor(context, R.color.color_FA2222))
                    // Under one hour the minutes are truncated, so 0.5 gives "不足30分钟到期", and
                    // anything below 0.1 shows 5 minutes; from one hour up, 30.7 gives "仅剩30小时".
                    if(it < 1.0){
                        binding.itemActionDateline.text = "不足${if(it < 0.1) 5 else (it * 60).toInt()}分钟到期"
                    }else{
                        binding.itemActionDateline.text = "仅剩${it.toInt()}小时"
                    }
                }
            }
        }
        // Each lateinit callback is checked at bind time, so a listener assigned after a row was
        // bound only takes effect once that row is bound again.
        if(this::onRenewClickedListener.isInitialized){
            binding.itemActionRenew.setOnClickListener { view ->
                FastClickCheckUtil.check(view)
                onRenewClickedListener.invoke(holder, item)
            }
        }
        if(this::onItemSingleClickedListener.isInitialized){
            binding.itemDeviceOne.setOnClickListener { view ->
                FastClickCheckUtil.check(view)
                onItemSingleClickedListener.invoke(holder, item)
            }
        }
        if(this::onCheckedChangeListener.isInitialized){
            binding.itemActionSelect.setOnCheckedChangeListener(onCheckedChangeListener.invoke(holder, item))
        }
    }

}
