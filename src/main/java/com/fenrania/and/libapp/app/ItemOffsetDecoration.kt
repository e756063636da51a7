/*
 * Resolves a dimension once and reserves it as empty space under each item, the last one included.
 */
package com.fenrania.and.libapp.app

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [itemOffsetId] of space below every row of a list.
 */
class ItemOffsetDecoration(context: Context, @DimenRes itemOffsetId: Int) : RecyclerView.ItemDecoration() {
    /**
     * Read in pixels at construction, so a later configuration change does not update it.
     */
    private val offset = context.resources.getDimensionPixelSize(itemOffsetId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, offset)
    }
}
