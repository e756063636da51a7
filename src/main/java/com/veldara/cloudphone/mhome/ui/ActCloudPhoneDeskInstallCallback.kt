/*
 * Builds the string-result callback for a device install command. Success and failure both dismiss
 * the desk's loading with 1L and true, then log the outcome at error level.
 */
package com.veldara.cloudphone.mhome.ui

import cn.renlenor.fcore.extension.FLogE
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract

internal fun APDInstallCallbackFactory(activity: ActCloudPhoneDesk): DdyDeviceCommandContract.Callback<String> = object : DdyDeviceCommandContract.Callback<String> {
	override fun success(result: String?) {
		activity.dismissLoading(1L, true)
		FLogE("---约安装installApp Success:$result")
	}

	// The override must keep the contract's spelling of failuer, or it stops overriding.
	override fun failuer(error: DdyDeviceErrorConstants?, msg: String?) {
		activity.dismissLoading(1L, true)
		FLogE("---约安装installApp failuer error:$error;msg:$msg")
	}
}
