/*
 * Shows each PermissionPolo as one row of the item_privacy_permission layout, filling its title
 * and description text views. The holder made in onCreateViewHolder is wrapped so that convert can
 * read the same binding type back.
 */
package com.fenrania.module.login.ui.adapter

import android.view.ViewGroup
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.getBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrania.module.login.R
import com.fenrania.module.login.databinding.ItemPrivacyPermissionBinding
import com.fenrania.module.login.repository.entity.PermissionPolo

class AdapterPermissions : BaseQuickAdapter<PermissionPolo, BaseViewHolder>(R.layout.item_privacy_permission) {
    /**
     * The lambda binds the holder's inflated view to ItemPrivacyPermissionBinding, and convert
     * must ask for exactly this type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = FBinding(super.onCreateViewHolder(parent, viewType)) {
        ItemPrivacyPermissionBinding.bind(it)
    }
    override fun convert(holder: BaseViewHolder, item: PermissionPolo) {
        val binding = holder.getBinding<ItemPrivacyPermissionBinding>()
        binding.tvPrivacyTitle.text = item.title
        binding.tvPrivacyDesc.text = item.describe
    }
}
