/*
 * Base for bottom sheet dialog fragments. onCreateView delegates to initLayout, which by default
 * returns the root of getViewBinding. onViewCreated then hands the arguments to onBundleExtras
 * before calling initView and initData. The attaching context is cached in mContext during
 * onAttach. Status and navigation bar styling through UltimateBarX is offered, but subclasses must
 * call it themselves.
 */
package cn.renlenor.fcore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar

abstract class FBaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onAttach; reading it earlier throws because it is lateinit.
     */
    lateinit var mContext: Context

    open fun initLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getViewBinding()?.root
    }

    open fun getViewBinding(): ViewBinding? {
        return null
    }

    open fun onBundleExtras(extras: Bundle) {}

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initLayout(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are handled first so that initView and initData see them. This runs only when
        // initLayout returned a view.
        arguments?.let { onBundleExtras(it) }
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    open fun initStatusBar(isFitWindow: Boolean = true, islight: Boolean = true) {
        statusBar {
            fitWindow = isFitWindow
            light = islight
        }
    }

    open fun initNavigationBar(isFitWindow: Boolean = true, islight: Boolean = true) {
        navigationBar {
            fitWindow = isFitWindow
            light = islight
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

}
