/*
 * Permission requests for base activities and fragments that hand the array to XXPermissions and
 * pass its granted and denied callbacks on to two lambdas. Both functions have the same body. The
 * receiver only decides where the call can be made, and the request uses the context that is
 * passed in.
 */
package cn.renlenor.fcore.extension

import android.content.Context

import cn.renlenor.fcore.ui.activity.FBaseActivity
import cn.renlenor.fcore.ui.fragment.FBaseFragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

fun FBaseActivity.requestPermissions(
    context: Context,
    permissions: Array<String>,
    grantedBlock: (grantedPermissions: List<String>, all: Boolean) -> Unit,
    deniedBlock: (deniedPermissions: List<String>, never: Boolean) -> Unit,
) {
    XXPermissions.with(context)
        .permission(permissions)
        .request(object : OnPermissionCallback {
            // A grant can be partial: all is true only when every requested permission was
            // granted, so check it before assuming full access.
            override fun onGranted(list: MutableList<String>, all: Boolean) {
                grantedBlock(list, all)
            }

            // When never is true, a permission was permanently denied and can only be granted from
            // system settings.
            override fun onDenied(list: MutableList<String>, never: Boolean) {
                deniedBlock(list, never)
            }
        })
}

fun FBaseFragment.requestPermissions(
    context: Context,
    permissions: Array<String>,
    grantedBlock: (grantedPermissions: List<String>, all: Boolean) -> Unit,
    deniedBlock: (deniedPermissions: List<String>, never: Boolean) -> Unit,
) {
    XXPermissions.with(context)
        .permission(permissions)
        .request(object : OnPermissionCallback {
            override fun onGranted(list: MutableList<String>, all: Boolean) {
                grantedBlock(list, all)
            }

            override fun onDenied(list: MutableList<String>, never: Boolean) {
                deniedBlock(list, never)
            }
        })
}
