/*
 * Permission-result handler that shows a fixed toast, ignoring both arguments.
 */
package com.veldara.cloudphone.mhome.ui

internal fun APDPermissionDeniedFactory(activity: ActCloudPhoneDesk): (List<String>, isAllGranted: Boolean) -> Unit = { _, _ ->
	activity.showToast("您未授予相应的权限，该功能不可用")
}
