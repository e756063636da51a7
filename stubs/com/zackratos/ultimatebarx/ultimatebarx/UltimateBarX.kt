// Stand-in for UltimateBarX: applies the status and navigation bar settings to the window.
package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.statusBar(block: BarConfig.() -> Unit) = applyBar(this, BarConfig().apply(block), true)

fun FragmentActivity.navigationBar(block: BarConfig.() -> Unit) = applyBar(this, BarConfig().apply(block), false)

fun Fragment.statusBar(block: BarConfig.() -> Unit) = activity?.let { applyBar(it, BarConfig().apply(block), true) }

fun Fragment.navigationBar(block: BarConfig.() -> Unit) = activity?.let { applyBar(it, BarConfig().apply(block), false) }

private fun applyBar(activity: Activity, config: BarConfig, status: Boolean) {
    val window = activity.window
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // Both bar calls set this one window-wide flag, so the later fitWindow wins; UltimateBarX fits
    // each bar separately.
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    if (status) {
        window.statusBarColor = config.color
        controller.isAppearanceLightStatusBars = config.light
    } else {
        window.navigationBarColor = config.color
        controller.isAppearanceLightNavigationBars = config.light
    }
}
