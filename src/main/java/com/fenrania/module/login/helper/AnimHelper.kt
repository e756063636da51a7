package com.fenrania.module.login.helper

import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

/**
 * Shakes a view sideways to point the user at a field that still needs input.
 */
object AnimHelper {
    fun setShakeAnim(view: View) {
        val anim = TranslateAnimation(0f, 20f, 0f, 0f)
        // Four sine cycles in 500 ms swing the view up to 20 px either way, and it ends where it
        // started.
        anim.interpolator = CycleInterpolator(4f)
        anim.duration = 500
        view.startAnimation(anim)
    }
}
