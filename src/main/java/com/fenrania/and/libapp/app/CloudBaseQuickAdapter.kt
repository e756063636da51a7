/*
 * Adapter base that passes each bound item view to ProxyManager.hookView, tagged with the concrete
 * adapter's class name. Subclasses that override convert must call super.
 */
package com.fenrania.and.libapp.app

import androidx.annotation.CallSuper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenrania.and.libapp.proxy.ProxyManager

abstract class CloudBaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int, data: MutableList<T>? = null
) : BaseQuickAdapter<T, VH>(layoutResId, data) {
    @CallSuper
    override fun convert(holder: VH, item: T) {
        ProxyManager.hookView(javaClass.canonicalName, holder.itemView)
    }
}
