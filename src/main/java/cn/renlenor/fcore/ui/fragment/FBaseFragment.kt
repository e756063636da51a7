/*
 * Gives fragments a fixed setup flow. onCreateView defers to initLayout, which by default returns
 * the getViewBinding root. onViewCreated feeds the arguments to onBundleExtras before initView and
 * initData. mContext is filled in onAttach. Bar styling via UltimateBarX is available through
 * initStatusBar and initNavigationBar, which this class does not call itself.
 */
package cn.renlenor.fcore.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar

/**
 *  Fragment 基类
 */
abstract class FBaseFragment : Fragment() {

    lateinit var mContext: Context

    open fun initLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getViewBinding()?.root
    }

    /**
     * With the default initLayout, returning null leaves the fragment without a view. Then
     * onViewCreated, and with it initView and initData, do not run.
     */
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
