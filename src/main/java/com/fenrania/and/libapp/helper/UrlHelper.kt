/*
 * Reads and rewrites query parameters in URL strings. getQueryString splits the text after the
 * first '?' into '&'-separated pairs and looks a name up; addToken replaces an existing
 * parameter's value in place or, when the name is absent, hands off to formatUrlWithToken, which
 * appends it. Both writers return a null or empty URL unchanged.
 */
package com.fenrania.and.libapp.helper

class UrlHelper {

    private fun toMap(url: String?): MutableMap<String, Any>? {
        var paramMap: MutableMap<String, Any>? = null
        // A map is built whenever the string has an '='; the part up to '?' is left out, so a
        // single pair such as "a?b=1" gives b.
        if (url != null && url.indexOf("=") > -1) {
            paramMap = mutableMapOf()
            val urlArr: Array<String> = url.substringAfter("?").split("&").toTypedArray()
            if (urlArr.isNotEmpty()) {
                for (key in urlArr) {
                    try {
                        // limit = 2 keeps further '=' in the value, so "k=a=b" maps k to "a=b"; a
                        // piece without '=' throws on keyArr[1] and is skipped, and a repeated key
                        // keeps its last value.
                        val keyArr = key.split("=", limit = 2).toTypedArray()
                        paramMap.put(keyArr[0], keyArr[1])
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return paramMap
    }

    fun getQueryString(url: String?, name: String?): String? {
        // Null when the URL has no '=' or the name is not among the parsed keys.
        val value = toMap(url)?.get(name) ?: return null
        return if (value is String) {
            value
        } else null
    }


    /**
     * 替换url中的已存在的token，没有则添加到url后面
     */
    fun addToken(url: String?, name: String, newValue: String): String? {
        if (url == null || url.isEmpty()) {
            return url
        }
        val keyString = "$name="
        // Matches the first "name=" right after '?' or '&', so a longer key ending in name does not.
        val start = Regex("[?&]" + Regex.escape(keyString)).find(url)?.let { it.range.first + 1 } ?: -1
        return if (start != -1) {
            val sb = StringBuilder()
            sb.append(url.substring(0, start))
            sb.append(name)
            sb.append("=")
            sb.append(newValue)
            // The old value ends at the next '&': "a?t=1&b=2" with t set to 9 gives "a?t=9&b=2";
            // without a later '&' everything after the old value is dropped.
            val idx = url.indexOf("&", start)
            if (idx != -1) {
                sb.append(url.substring(idx))
            }
            sb.toString()
        } else {
            formatUrlWithToken(url, name, newValue)
        }
    }


    /**
     * 格式化url，加入name
     */
    fun formatUrlWithToken(url: String?, name: String, newValue: String): String? {
        if (url == null || url.isEmpty()) {
            return url
        }
        // "x" becomes "x?t=9" and "x?a=1" becomes "x?a=1&t=9".
        return if (!url.contains("?")) {
            String.format("%s?$name=%s", url, newValue)
        } else {
            String.format("%s&$name=%s", url, newValue)
        }
    }
}
