/*
 * Extension functions that read and set a View's visibility, writing the property only when it
 * differs, plus a click listener that blocks repeat clicks for a delay.
 */
package cn.jalviro.and.wkfenshen.extensions

import android.view.View

fun <T : View> T.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun <T : View> T.setVisible() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun <T : View> T.isInvisible(): Boolean {
    return visibility == View.INVISIBLE
}

fun <T : View> T.setInvisible() {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

fun <T : View> T.isGone(): Boolean {
    return visibility == View.GONE
}

fun <T : View> T.setGone() {
    if (visibility != View.GONE) visibility = View.GONE
}

/**
 * Makes the view unclickable after each click and clickable again after [delayMillis].
 */
fun View.setSingleClickListener(delayMillis: Long? = 1000, l: View.OnClickListener) {
    setOnClickListener { view ->
        isClickable = false
        l.onClick(view)
        // Clicks come back after the delay, and a null delay falls back to 1000 ms, the same as
        // the default.
        postDelayed({ isClickable = true }, delayMillis ?: 1000L)
    }
}
