/*
 * Builds a deferred factory that inflates the desk layout binding with the activity's inflater,
 * giving a new binding on each call.
 */
package com.veldara.cloudphone.mhome.ui

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.veldara.cloudphone.mhome.databinding.ActCloudPhoneDeskBinding

// Inflates the binding through its generated static inflate(LayoutInflater) method
internal fun APBindingFactory(activity: ComponentActivity): () -> ViewBinding {
	return {
		// The receiver is null because inflate is static, and the method is looked up again on
		// every call.
		ActCloudPhoneDeskBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
			.invoke(null, activity.layoutInflater) as ActCloudPhoneDeskBinding
	}
}
