/*
 * Shows a fixed grid of function entries built from a string resource array and a local icon
 * array, and passes taps to a caller-supplied callback. Construction reads styled attributes into
 * the public fields, then initLayout inflates the layout, attaches a grid manager, builds the
 * items, and applies padding and background from those fields. Each item takes its title from the
 * array, its icon from the same position in mLogos, and every item gets the same link. Clicks
 * reach onItemClickedListener only after it has been assigned.
 */
package com.veldara.cloudphone.mhome.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.repository.resp.LocalCPFunction
import cn.jalviro.and.wkfenshen.extensions.setSingleClickListener
import com.fenrania.and.libapp.app.CloudHelper

@SuppressLint("NewApi")
class CPFunctionLayout : FrameLayout {

    private var mRootFunctionView: View? = null
    private var mFunctionsLv: RecyclerView? = null
    private var mAdapter: BaseQuickAdapter<LocalCPFunction, BaseViewHolder>? = null
    /**
     * Indexed by position in the local_cp_func array, so title i uses icon i; for example, the
     * third title gets ic_cp_func_3.
     */
    private val mLogos = arrayOf(R.mipmap.ic_cp_func_1, R.mipmap.ic_cp_func_2, R.mipmap.ic_cp_func_3, R.mipmap.ic_cp_func_4, R.mipmap.ic_cp_func_5, R.mipmap.ic_cp_func_6)

    /**
     * Read once, when initLayout creates the GridLayoutManager, so assigning a new value after
     * construction does not change the number of columns.
     */
    var spanCount = 3
    var userBackground: Drawable? = null
    /**
     * The padding fields and userBackground are applied only in initLayout, so later assignments
     * are not pushed to the view.
     */
    var mPaddingStart = 0f
    var mPaddingEnd = 0f
    var mPaddingTop = 0f
    var mPaddingBottom = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A missing attribute falls back to 3 columns, no background and zero padding;
        // getDimension yields pixels as a float, later truncated by toInt, so 12.7 becomes 12.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CPFunctionLayout, defStyleAttr, 0)
        spanCount = typeArray.getInt(R.styleable.CPFunctionLayout_cp_span_count, 3)
        userBackground = typeArray.getDrawable(R.styleable.CPFunctionLayout_cp_back_round)
        mPaddingStart = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_start, 0f)
        mPaddingEnd = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_end, 0f)
        mPaddingTop = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_top, 0f)
        mPaddingBottom = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_bottom, 0f)
        // Every read must come before recycle, because the typed array cannot be used afterwards.
        typeArray.recycle()
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.CPFunctionLayout, defStyleAttr, 0)
        spanCount = typeArray.getInt(R.styleable.CPFunctionLayout_cp_span_count, 3)
        userBackground = typeArray.getDrawable(R.styleable.CPFunctionLayout_cp_back_round)
        mPaddingStart = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_start, 0f)
        mPaddingEnd = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_end, 0f)
        mPaddingTop = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_top, 0f)
        mPaddingBottom = typeArray.getDimension(R.styleable.CPFunctionLayout_cp_func_padding_bottom, 0f)
        typeArray.recycle()
        initLayout()
    }

    private fun initLayout() {
        // With this as the root, the layout is attached as a child and the call returns this view,
        // so func_list is searched inside it.
        mRootFunctionView = inflate(context, R.layout.body_cp_functions, this)
        mFunctionsLv = mRootFunctionView?.findViewById(R.id.func_list)
        val gridManager = GridLayoutManager(context, spanCount)
        mFunctionsLv?.layoutManager = gridManager
        loadData()
        setPadding(mPaddingStart.toInt(), mPaddingTop.toInt(), mPaddingEnd.toInt(), mPaddingBottom.toInt())
        background = userBackground
    }

    private fun loadData() {
        val functionTitles = resources.getStringArray(R.array.local_cp_func)
        val datas = functionTitles.mapIndexed { index, title ->
            val cpFunction = LocalCPFunction()
            cpFunction.icon = mLogos[index]
            cpFunction.title = title
            // Only the item whose title equals this literal is flagged, which shows its tag view
            // in the grid.
            cpFunction.isHot = (title == "场景穿越")
            // Every item receives the same URL, so the link check in the click handler passes or
            // fails for all items together.
            cpFunction.linkUrl = CloudHelper.getUsrRightsVideoUrl()
            return@mapIndexed cpFunction
        }
        initAdapter(datas.toMutableList())
    }

    private fun initAdapter(data: MutableList<LocalCPFunction>) {
        mAdapter = object : BaseQuickAdapter<LocalCPFunction, BaseViewHolder>(R.layout.item_body_cp_function, data) {
            override fun convert(
                    holder: BaseViewHolder,
                    item: LocalCPFunction
            ) {
                holder.setImageResource(R.id.item_function_logo, item.icon)
                holder.setText(R.id.item_function_title, item.title)
                holder.setVisible(R.id.item_function_tag, item.isHot)
                // The listener is set again on each bind, so a recycled holder always reports the
                // item it currently shows.
                holder.itemView.setSingleClickListener {
                    // Only forward the click when a listener has been set and the item has a link
                    if (this@CPFunctionLayout::onItemClickedListener.isInitialized && !TextUtils.isEmpty(item.linkUrl) && item.linkUrl.isNotEmpty()) {
                        this@CPFunctionLayout.onItemClickedListener.invoke(holder, item)
                    }
                }
            }
        }
        mFunctionsLv?.adapter = mAdapter
    }

    /**
     * If this has not been assigned, taps are ignored through the isInitialized check instead of
     * throwing.
     */
    lateinit var onItemClickedListener: (BaseViewHolder, LocalCPFunction) -> Unit

}
