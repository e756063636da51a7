/*
 * Shortcuts that show the loading dialog from an activity or a fragment, using the fragment
 * manager of the argument rather than that of the receiver.
 */
package com.fenrania.and.libapp.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenrania.and.libapp.app.LoadingDialog

/**loading动画视图操作*/
fun AppCompatActivity.loading(activity: AppCompatActivity) =
    LoadingDialog.showLoading(activity.supportFragmentManager)

fun Fragment.loading(fragment: Fragment) =
    LoadingDialog.showLoading(fragment.childFragmentManager)
