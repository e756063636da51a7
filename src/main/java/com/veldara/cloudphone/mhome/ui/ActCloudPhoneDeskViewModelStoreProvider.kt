/*
 * Returns a lambda that reads the activity's ViewModelStore only when called, not at creation.
 */
package com.veldara.cloudphone.mhome.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun APViewModelStoreProvider(activity: ComponentActivity): () -> ViewModelStore {
	return { activity.viewModelStore }
}
