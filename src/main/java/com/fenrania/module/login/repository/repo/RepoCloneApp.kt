/*
 * Tells a system app apart from a third-party app for an installed package, using its uid and
 * system flags.
 */
package com.fenrania.module.login.repository.repo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process

import cn.renlenor.fcore.repository.FBaseRepository

class RepoCloneApp : FBaseRepository()  {
    /**
     * 判断应用类型
     *     @param packageInfo 应用包信息
     *     @return true 代表是系统应用, 反之是三方应用
     */
    private fun isSystemApplication(packageInfo: PackageInfo): Boolean {
        // Any one test marks it as system: a uid below the first app uid, or either system flag
        // set; a null applicationInfo throws.
        return packageInfo.applicationInfo!!.uid < Process.FIRST_APPLICATION_UID ||
                packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0 ||
                packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
    }
}
