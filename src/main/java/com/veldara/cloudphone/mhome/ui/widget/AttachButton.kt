/*
 * A frame that the user drags inside its parent and that slides to the nearer side edge when let
 * go. Touches are tracked from the down event. Once the pointer moves past the system touch slop
 * the drag takes over; otherwise the release counts as a click. attach animates x to the left or
 * right edge, chosen by the button's center, and keeps y inside the parent.
 */
package com.veldara.cloudphone.mhome.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 可拖动的悬浮按钮，松手后吸附到左右两侧
 */
class AttachButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var canDrag = true
    private var dragging = false
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * The button's center is compared to the parent's center. In a 1080-wide parent, a 100-wide
     * button at x 400 has its center at 450 and counts as left. Without a parent view it also
     * counts as left.
     */
    fun isLeftSide(): Boolean = (parent as? View)?.let { x + width / 2f < it.width / 2f } ?: true

    fun setDrag(drag: Boolean) {
        canDrag = drag
    }

    /** 屏幕旋转后按新的父布局尺寸重新吸边 */
    fun updateXY(landscape: Boolean) {
        post { attach() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.rawX
            downY = ev.rawY
            dragging = false
        }
        // Only a move past the slop is taken from the children, so taps still reach them.
        return canDrag && ev.actionMasked == MotionEvent.ACTION_MOVE && moved(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val parentView = parent as? View ?: return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (canDrag && (dragging || moved(ev))) {
                dragging = true
                // Each move adds the change since the last event and is clamped to stay inside the
                // parent. The down position is then reset, so the next move adds only its own
                // step.
                x = (x + ev.rawX - downX).coerceIn(0f, (parentView.width - width).toFloat())
                y = (y + ev.rawY - downY).coerceIn(0f, (parentView.height - height).toFloat())
                downX = ev.rawX
                downY = ev.rawY
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) attach() else performClick()
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> if (dragging) attach()
        }
        return true
    }

    private fun moved(ev: MotionEvent) =
        Math.abs(ev.rawX - downX) > touchSlop || Math.abs(ev.rawY - downY) > touchSlop

    private fun attach() {
        val parentView = parent as? View ?: return
        // coerceAtLeast(0) keeps the range valid when the button is taller than its parent.
        animate().x(if (isLeftSide()) 0f else (parentView.width - width).toFloat())
            .y(y.coerceIn(0f, (parentView.height - height).coerceAtLeast(0).toFloat()))
            .setDuration(200).start()
    }
}
