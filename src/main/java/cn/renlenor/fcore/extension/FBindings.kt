package cn.renlenor.fcore.extension

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The binding of an activity, inflated on first read.
 */
inline fun <reified VB : ViewBinding> Activity.FBinding(): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
    // Reflection calls the binding's static inflate(LayoutInflater). The lazy has no locking, so
    // read it from the main thread only.
    VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
}

/**
 * The binding of a fragment or dialog fragment. The first read comes inside onCreateView, before
 * the fragment has a view, so both methods inflate there; [Method.BIND] binds to the view once
 * there is one.
 */
inline fun <reified VB : ViewBinding> Fragment.FBinding(method: Method = Method.BIND): FragmentBindingDelegate<VB> =
    FragmentBindingDelegate {
        val view = this.view
        if (method == Method.BIND && view != null) {
            // Once the fragment has a view, bind reuses it instead of inflating a second,
            // unattached tree.
            VB::class.java.getMethod("bind", View::class.java).invoke(null, view) as VB
        } else {
            VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, layoutInflater, null, false) as VB
        }
    }

/**
 * Keeps the binding made by [block] from the holder's item view on the holder, for [getBinding].
 */
fun <VB : ViewBinding> BaseViewHolder.FBinding(block: (View) -> VB): BaseViewHolder {
    // Replaces any earlier tag of the item view. getBinding reads the binding back from this tag.
    itemView.tag = block(itemView)
    return this
}

@JvmName("FBindingHolder")
fun <VB : ViewBinding> FBinding(holder: BaseViewHolder, block: (View) -> VB): BaseViewHolder = holder.FBinding(block)

/**
 * The cast is unchecked, so the caller's VB must match the type the block built.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> BaseViewHolder.getBinding(): VB = itemView.tag as VB
