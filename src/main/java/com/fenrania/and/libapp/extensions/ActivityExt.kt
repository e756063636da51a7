/*
 * Extensions that return the receiver Activity itself, typed either as Context or as its own type.
 */
package com.fenrania.and.libapp.extensions

import android.app.Activity
import android.content.Context

/**输出当前的Activity*/
fun <T : Activity> T.getContext(): Context = this

fun <T : Activity> T.getActivity() = this
