/*
 * Base for dialog fragments. The view comes from initLayout, which by default is the
 * getViewBinding root. Once that view exists, onViewCreated passes the arguments to
 * onBundleExtras, then runs initView and initData. onAttach stores the context in mContext for
 * subclasses. This class never calls the UltimateBarX status and navigation bar helpers, so a
 * subclass invokes them itself.
 */
package cn.renlenor.fcore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar

/**
 *  Dialog 基类
 */
abstract class FBaseDialogFragment : DialogFragment() {

    lateinit var mContext: Context

    /**
     * Override to inflate a layout without view binding. Returning null means onViewCreated is
     * skipped.
     */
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
        arguments?.let { onBundleExtras(it) }
        initView(savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * mContext becomes usable only after this; touching it before attach throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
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

}
