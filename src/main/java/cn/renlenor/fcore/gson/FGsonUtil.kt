package cn.renlenor.fcore.gson

import com.google.gson.Gson

object FGsonUtil {
    /**
     * One Gson instance is shared by all calls. Gson is thread-safe, so concurrent calls may use
     * it.
     */
    private val gson = Gson()

    /**
     * Gson leaves null fields out by default.
     */
    fun toJsonFilterNullField(any: Any?): String = gson.toJson(any)
}
