/*
 * On a press it tints the whole TextView and, if the press lands on a link, puts a colour span
 * over that link's range; release or cancel removes both, and every event still goes to
 * LinkMovementMethod for the click itself.
 */
package com.fenrania.module.login.helper.spannable

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that paints [spanPressedColor] behind a pressed link and [textViewPressedColor]
 * behind the whole text while it is pressed.
 */
class CircleMovementMethod(private val spanPressedColor: Int, private val textViewPressedColor: Int) : LinkMovementMethod() {
    private var pressedSpan: BackgroundColorSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val layout = widget.layout
                // Turns the touch point into layout coordinates: padding is taken off and scroll
                // added, since the layout starts inside the padding and may be scrolled.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                val link = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
                widget.setBackgroundColor(textViewPressedColor)
                if (link != null) {
                    pressedSpan = BackgroundColorSpan(spanPressedColor).also {
                        // The span is kept in pressedSpan so the up or cancel branch can remove
                        // exactly this one.
                        buffer.setSpan(it, buffer.getSpanStart(link), buffer.getSpanEnd(link), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressedSpan?.let { buffer.removeSpan(it) }
                pressedSpan = null
                // Colour 0 makes the background transparent.
                widget.setBackgroundColor(0)
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
