/*
 * Lets subclasses request runtime permissions from an Activity through XXPermissions and get the
 * outcome in two lambdas rather than an OnPermissionCallback.
 */
package cn.renlenor.fcore.permission

import android.app.Activity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

abstract class FPermissionBase {
    fun requestPermission(act: Activity, permissions: Array<String>, grantedBlock: (List<String>, Boolean) -> Unit, deniedBlock: (List<String>, Boolean) -> Unit) {
        // Each callback passes the library's permission list and its boolean flag to the matching
        // block unchanged.
        XXPermissions.with(act).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                grantedBlock.invoke(permissions, all)
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                deniedBlock.invoke(permissions, never)
            }
        })
    }
}
