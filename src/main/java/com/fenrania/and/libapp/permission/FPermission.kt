/*
 * Asks an Activity for location, storage, package-install or camera permissions, and picks the
 * permission set by Android version where the two differ. Each method only builds a permission
 * array and passes it, with both callbacks, to the inherited requestPermission, which does the
 * asking and the reporting.
 */
package com.fenrania.and.libapp.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.os.Build
import cn.renlenor.fcore.permission.FPermissionBase

class FPermission : FPermissionBase() {
	/**
	 * Below API 30, background location goes into the same request, so that one call asks for
	 * three permissions instead of two.
	 */
	fun    requestLocationPermission(act:Activity, granted:(List<String>,Boolean)->Unit ,denied:(List<String>,Boolean)->Unit){
		// From API 30 (R) the system refuses background location asked for together with fine and
		// coarse location, so it is only in the same array below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			requestPermission(act, arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), granted, denied)
		}else{
			requestPermission(act, arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION), granted, denied)
		}
	}
	/**
	 * Asks for MANAGE_EXTERNAL_STORAGE on any Android version, without the version check that
	 * requestStorage makes.
	 */
	fun    requestStorage11(act:Activity, granted:(List<String>,Boolean)->Unit ,denied:(List<String>,Boolean)->Unit){
		requestPermission(act, arrayOf(MANAGE_EXTERNAL_STORAGE), granted, denied)
	}
	/**
	 * On API 30 and up, only MANAGE_EXTERNAL_STORAGE is asked for; on API 29, for example, the
	 * read and write pair is asked for instead.
	 */
	fun    requestStorage(act: Activity, granted:(List<String>,Boolean)->Unit , denied:(List<String>,Boolean)->Unit){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
			requestPermission(act, arrayOf(MANAGE_EXTERNAL_STORAGE), granted, denied)
		}else{
			requestPermission(act, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), granted, denied)
		}
	}

	fun requestInstallAppPermission(act: Activity, granted:(List<String>,Boolean)->Unit , denied:(List<String>,Boolean)->Unit){
		requestPermission(act, arrayOf(REQUEST_INSTALL_PACKAGES), granted, denied)
	}
	/**
	 * Camera is asked for together with both storage permissions, as three permissions in one
	 * request on every version.
	 */
	fun requestCloudPhoneCameraPermission(act: Activity, granted:(List<String>,Boolean)->Unit , denied:(List<String>,Boolean)->Unit){
		requestPermission(act, arrayOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), granted, denied)
	}
}
