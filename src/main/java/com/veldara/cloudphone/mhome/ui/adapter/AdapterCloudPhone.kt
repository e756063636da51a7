/*
 * Binds a list of PhoneData to one card layout that holds both a device card and an add card,
 * showing one and hiding the other by the item's type. A CloudPhoneDTO card shows its screen
 * image, name, remaining time, and expired or preparing marks. An AddPhoneDTO card shows the
 * free-trial badge when userTryCount is above 0. Values set through the setters apply on the next
 * bind, and setUserTryCount rebinds every item at once.
 */
package com.veldara.cloudphone.mhome.ui.adapter

import android.view.View
import android.view.ViewGroup
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.getBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrania.and.libapp.app.CloudBaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ItemCloudPhoneBinding
import com.veldara.cloudphone.mhome.repository.resp.AddPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.PhoneData

/**
 * The home tab's device cards: a card per cloud phone with its screen, name and time left, and
 * the add card, which offers a free trial while the user has one left.
 */
class AdapterCloudPhone : CloudBaseQuickAdapter<PhoneData, BaseViewHolder>(R.layout.item_cloud_phone) {
    /**
     * Starts at -1, which, like 0, hides the free-trial badge. setUserTryCount turns null into 0.
     */
    private var userTryCount = -1
    private var rvHeight = 0
    private var needUpdateScreenCap = false
    private var onItemSingleClickedListener: ((BaseViewHolder, PhoneData) -> Unit)? = null
    private var onRenewClickedListener: ((BaseViewHolder, PhoneData) -> Unit)? = null

    /** Free trials left; -1 when nobody is logged in. */
    fun setUserTryCount(count: Int?) {
        userTryCount = count ?: 0
        notifyDataSetChanged()
    }

    fun setRvHeight(height: Int) {
        rvHeight = height
    }

    /** True makes the next binding load the screens again instead of from the image cache. */
    fun setNeedUpdateScreenCap(needUpdateScreenCap: Boolean) {
        // Not reset here, so it holds for every later bind until it is set to false again.
        this.needUpdateScreenCap = needUpdateScreenCap
    }

    fun setOnItemSingleClickedListener(listener: (BaseViewHolder, PhoneData) -> Unit) {
        onItemSingleClickedListener = listener
    }

    fun setOnRenewClickedListener(listener: (BaseViewHolder, PhoneData) -> Unit) {
        onRenewClickedListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).FBinding { ItemCloudPhoneBinding.bind(it) }
    }

    override fun convert(holder: BaseViewHolder, item: PhoneData) {
        val binding = holder.getBinding<ItemCloudPhoneBinding>()
        // With a known height each card gets a 9:16 portrait shape, so a height of 800 gives a
        // width of 450. With 0 the layout keeps its own size.
        if (rvHeight > 0) {
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                height = rvHeight
                width = rvHeight * 9 / 16
            }
        }
        val isPhone = item is CloudPhoneDTO
        binding.itemCloudPhoneCl.visibility = if (isPhone) View.VISIBLE else View.GONE
        binding.itemAddCl.visibility = if (isPhone) View.GONE else View.VISIBLE
        if (item is CloudPhoneDTO) {
            binding.itemHomePhoneTitle.text = item.getName()
            binding.itemHomePhoneTimeLeft.text = timeLeft(item)
            // Status "2" shows the preparing overlay.
            binding.itemHomeLlPrepare.visibility = if ("2" == item.status) View.VISIBLE else View.GONE
            // A missing validity_hours counts as 1.0, so the expired mark shows only for a known
            // value of 0 or less.
            binding.itemAddOutDate.visibility = if ((item.validity_hours ?: 1.0) <= 0) View.VISIBLE else View.GONE
            binding.itemPhonePlaceHolder.visibility = if (item.getScreen().isNullOrEmpty()) View.VISIBLE else View.GONE
            // When a new screen capture is needed, Glide's memory and disk caches are both
            // skipped, so a screen with an unchanged URL is fetched again.
            Glide.with(context).load(item.getScreen())
                .skipMemoryCache(needUpdateScreenCap)
                .diskCacheStrategy(if (needUpdateScreenCap) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
                .into(binding.itemHomePhoneView)
            binding.itemCloudPhoneCl.setOnClickListener { clicked(it, holder, item, onItemSingleClickedListener) }
            binding.itemHomePhoneActionRenew.setOnClickListener { clicked(it, holder, item, onRenewClickedListener) }
            binding.itemCpOutRenew.setOnClickListener { clicked(it, holder, item, onRenewClickedListener) }
        } else if (item is AddPhoneDTO) {
            // The add item's status is rewritten on each bind: "1" when trials are left, otherwise
            // null.
            item.status = if (userTryCount > 0) "1" else null
            binding.itemHomeAddTvTitle.text = item.getName()
            binding.usedTestRl.visibility = if (userTryCount > 0) View.VISIBLE else View.GONE
            binding.itemAddCl.setOnClickListener { clicked(it, holder, item, onItemSingleClickedListener) }
        }
    }

    private fun clicked(view: View, holder: BaseViewHolder, item: PhoneData, listener: ((BaseViewHolder, PhoneData) -> Unit)?) {
        // Every click passes the view to FastClickCheckUtil.check, and then the listener, if one
        // is set, is called.
        FastClickCheckUtil.check(view)
        listener?.invoke(holder, item)
    }

    private fun timeLeft(item: CloudPhoneDTO): String {
        // A given trial shows whole minutes from restTime divided by 60, so 1830 gives 30. A null
        // restTime counts as 0.
        if ("1" == item.is_give) return "试用剩余${(item.restTime ?: 0L) / 60}分钟"
        // Without validity_hours the expire time is shown, or an empty string if that is null too.
        val hours = item.validity_hours ?: return item.expire_time?.let { "${it}到期" } ?: ""
        return when {
            hours <= 0 -> "已到期"
            hours > 168 -> "${item.expire_time}到期"
            // Under an hour shows minutes, never fewer than 5: 0.05 hours is 3 minutes and shows
            // 5. Over 168 hours shows the expire time. Otherwise the hours are cut to a whole
            // number, so 5.9 shows 5.
            hours < 1.0 -> "不足${(hours * 60).toInt().coerceAtLeast(5)}分钟到期"
            else -> "仅剩${hours.toInt()}小时"
        }
    }
}
