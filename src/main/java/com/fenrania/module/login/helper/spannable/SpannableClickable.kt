package com.fenrania.module.login.helper.spannable

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A link drawn in [textColor] without underline; the subclass decides what a tap does.
 */
abstract class SpannableClickable(private val textColor: Int) : ClickableSpan() {
    /**
     * super is not called, so the default link colour and underline never apply.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        ds.isUnderlineText = false
    }
}
