package cn.renlenor.fcore.ntv

import android.util.Base64

/**
 * The wire protocol's encoding: [method1] turns the request's parameter JSON into the one "code"
 * value (URL-safe Base64 of the UTF-8 text, so it goes into a query or a form body unescaped);
 * [method2] reads an answer encoded the same way, and gives null for a body that is not.
 */
object FNativeTool {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING

    /**
     * Example: "{}" becomes "e30", with no padding and no line break.
     */
    fun method1(json: String): String? = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), FLAGS)

    /**
     * The body is trimmed first, so a trailing newline does not make decoding fail.
     */
    fun method2(body: String): String? = try {
        String(Base64.decode(body.trim(), FLAGS), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
