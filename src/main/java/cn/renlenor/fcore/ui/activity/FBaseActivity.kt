/*
 * Runs a fixed onCreate sequence for subclass activities: a pre-create hook, the framework
 * onCreate, a pre-content hook, intent extras, an optional binding content view, initView, bar
 * setup through UltimateBarX, and finally initData.
 */
package cn.renlenor.fcore.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar

/**
 *  Activity 基类
 */
abstract class FBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of the framework's own setup.
        beforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        beforeSetContentView(savedInstanceState)
        // Extras are delivered before initView and initData, so both can use them.
        intent.extras?.let { onBundleExtras(it) }
        // getViewBinding is called twice, so an override should return one shared instance. A null
        // result leaves the content view unset.
        if (getViewBinding() != null) {
            setContentView(getViewBinding()!!.root)
        }
        initView(savedInstanceState)
        initStatusBar()
        initNavigationBar()
        initData(savedInstanceState)
    }

    open fun beforeCreate(savedInstanceState: Bundle?) {}

    open fun beforeSetContentView(savedInstanceState: Bundle?) {}

    open fun onBundleExtras(extras: Bundle) {}

    open fun getViewBinding(): ViewBinding? {
        return null
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * The status bar defaults to fitWindow false, unlike the navigation bar's true.
     */
    open fun initStatusBar(isFitWindow: Boolean = false, islight: Boolean = true, requireColor: Int = 0) {
        statusBar {
            fitWindow = isFitWindow
            light = islight
            color = requireColor
        }
    }

    open fun initNavigationBar(isFitWindow: Boolean = true, islight: Boolean = true, requireColor: Int = 0) {
        navigationBar {
            fitWindow = isFitWindow
            light = islight
            color = requireColor
        }
    }
}
