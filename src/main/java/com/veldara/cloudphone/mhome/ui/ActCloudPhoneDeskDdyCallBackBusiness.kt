/*
 * Adapts DDYHelper's loading callbacks to the desk activity.
 */
package com.veldara.cloudphone.mhome.ui

import com.veldara.cloudphone.mhome.helper.DDYHelper

internal fun APDYCallBackFactory(activity: ActCloudPhoneDesk): DDYHelper.CallBack = object : DDYHelper.CallBack {
	override fun showLoading() {
		activity.showLoading()
	}

	override fun dismissLoading(dis: Long?, exitCloudDesk: Boolean?) {
		activity.dismissLoading(dis)
		// Comparing with true treats null like false, so only an explicit true leaves the desk.
		if (true == exitCloudDesk) {
			activity.exitCloudDesk()
		}
	}
}
