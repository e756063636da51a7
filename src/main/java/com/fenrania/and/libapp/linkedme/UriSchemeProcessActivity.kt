/*
 * Passes a URI-scheme launch on to the app's launcher activity, copying the incoming intent flags,
 * and finishes in onResume. If the intent came with FLAG_ACTIVITY_BROUGHT_TO_FRONT, LinkedME is
 * first told to handle links immediately.
 */
package com.fenrania.and.libapp.linkedme

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.microquation.linkedme.android.LinkedME

/**
 * 处理通过URI Scheme唤起应用时的跳转,
 * 打开应用主入口后结束自身
 */
class UriSchemeProcessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchIntent = packageManager.getLaunchIntentForPackage(
            packageName
        )// 启动应用主入口
        if (launchIntent != null) {
            launchIntent.flags = intent.flags
            startActivity(launchIntent)
        }
    }

    override fun onResume() {
        super.onResume()
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            LinkedME.getInstance().setImmediate(true)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        // Storing the newer intent makes onResume test that intent's flags.
        setIntent(intent)
    }
}
