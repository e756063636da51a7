/*
 * Lays out its children below the status bar by setting this FrameLayout's top padding to the
 * status bar height once, at construction. The height comes from the platform's
 * "status_bar_height" dimension, and the library's own default dimension is used instead when the
 * platform gives none.
 */
package cn.renlenor.fcore.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.renlenor.fcore.R

class FStatusBarFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mStatusBarHeight:Int = 0

    init {
        initStatus(context)
    }

    private fun initStatus(context: Context){
        mStatusBarHeight = getStatusBarHeightCompat(context)
        // Replaces any paddingTop already applied from XML attributes by the FrameLayout
        // constructor, while keeping the left, right and bottom padding.
        setPadding(paddingLeft,mStatusBarHeight,paddingRight,paddingBottom)
    }

    private fun getStatusBarHeightCompat(context: Context):Int{
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0){
            context.resources.getDimensionPixelOffset(resourceId)
        }else{
            0
        }
        // Covers both a missing platform resource (id 0 gives 0 above) and a platform value of 0
        // or less.
        return if (statusBarHeight <= 0){
            context.resources.getDimensionPixelOffset(R.dimen.fcore_status_bar_hight_def)
        }else{
            statusBarHeight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a zero height the view takes its default width but a measured height of 0, so it
        // collapses.
        if (mStatusBarHeight == 0){
            setMeasuredDimension(getDefaultSize(suggestedMinimumWidth,widthMeasureSpec), mStatusBarHeight)
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
