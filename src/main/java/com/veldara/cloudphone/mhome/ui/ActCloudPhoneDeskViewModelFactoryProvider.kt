/*
 * Returns a lambda that reads the activity's default ViewModel factory only when it is invoked.
 */
package com.veldara.cloudphone.mhome.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun APViewModelFactoryProvider(activity: ComponentActivity): () -> ViewModelProvider.Factory {
	return { activity.defaultViewModelProviderFactory }
}
