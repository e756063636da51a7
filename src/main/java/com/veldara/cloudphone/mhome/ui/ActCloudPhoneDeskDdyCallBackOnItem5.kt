package com.veldara.cloudphone.mhome.ui

import com.veldara.cloudphone.mhome.helper.DDYHelper

internal fun APDYCallBackFactoryItem5(activity: ActCloudPhoneDesk): DDYHelper.CallBack = object : DDYHelper.CallBack {
	override fun showLoading() {
		activity.showLoading()
	}

	override fun dismissLoading(dis: Long?, exitCloudDesk: Boolean?) {
		activity.dismissLoading(dis)
		// Only an explicit true leaves the desk; a null flag just dismisses loading.
		if (true == exitCloudDesk) {
			activity.exitCloudDesk()
		}
	}
}
