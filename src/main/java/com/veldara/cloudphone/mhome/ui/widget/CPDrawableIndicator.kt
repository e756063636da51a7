package com.veldara.cloudphone.mhome.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.indicator.DrawableIndicator

/**
 * The home banner's indicator: the normal and selected drawables come from the layout.
 */
class CPDrawableIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawableIndicator(context, attrs, defStyleAttr)
