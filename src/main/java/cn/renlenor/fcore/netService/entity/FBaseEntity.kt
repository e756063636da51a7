/*
 * Generic response wrapper whose payload maps to the JSON key "data"; code and msg go to
 * FSuperEntity.
 */
package cn.renlenor.fcore.netService.entity

import com.google.gson.annotations.SerializedName

class FBaseEntity<DATA>(@field:SerializedName("data")
                        var data: DATA, code: Int, msg: String) : FSuperEntity(code, msg)
