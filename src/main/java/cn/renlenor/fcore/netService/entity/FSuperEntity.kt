/*
 * Base of server answers; Gson fills code and msg from those JSON keys.
 */
package cn.renlenor.fcore.netService.entity

import com.google.gson.annotations.SerializedName

open class FSuperEntity(@field:SerializedName("code") var code: Int, @field:SerializedName("msg") var msg: String)
