package com.fenrania.and.libapp.helper

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Keeps the app's text at its designed size: the system font scale is reset to 1.
 */
object FontCompatUtils {

    /**
     * True whenever the new font scale is not 1, whether it is larger or smaller.
     */
    fun shouldChangeFontScale(newConfig: Configuration): Boolean = newConfig.fontScale != 1f

    @Suppress("DEPRECATION")
    fun getResources(res: Resources): Resources {
        if (res.configuration.fontScale != 1f) {
            val config = Configuration(res.configuration)
            config.fontScale = 1f
            // Changes the passed Resources in place; the same object is returned.
            res.updateConfiguration(config, res.displayMetrics)
        }
        return res
    }
}
