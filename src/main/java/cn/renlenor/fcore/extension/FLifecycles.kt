/*
 * Three forms of one LiveData observation: the owner-receiver form does the work and the other two
 * forward to it, passing each emitted value to the block.
 */
package cn.renlenor.fcore.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L : LiveData<out T>> LifecycleOwner.FObserve(liveData: L, block: (T) -> Unit) {
    liveData.observe(this, Observer<T> { block(it) })
}

/**
 * Needed because this and the receiver form above compile to the same JVM signature.
 */
@JvmName("FObserveOwner")
fun <T, L : LiveData<out T>> FObserve(owner: LifecycleOwner, liveData: L, block: (T) -> Unit) {
    owner.FObserve(liveData, block)
}

fun <T> LiveData<out T>.FObserve(owner: LifecycleOwner, block: (T) -> Unit) {
    owner.FObserve(this, block)
}
