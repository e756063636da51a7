/*
 * Permission-result handler that opens the real camera, ignoring both arguments.
 */
package com.veldara.cloudphone.mhome.ui

internal fun APDRealCameraFactory(activity: ActCloudPhoneDesk): (List<String>, isAllGranted: Boolean) -> Unit = { _, _ ->
	activity.openRealCamera()
}
