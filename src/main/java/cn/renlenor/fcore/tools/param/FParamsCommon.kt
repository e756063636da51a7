/*
 * Builds request parameters from two maps shared in the companion: common values filled lazily
 * (version code, version name, a fixed type and the channel) and extra pairs added by callers.
 * buildCommonUrl appends both maps to a link as a query string. getBaseParams returns both in a
 * fresh map. parseParams adds parsed pairs on top of that map. The common values are read on the
 * first call to either builder and are never refreshed.
 */
package cn.renlenor.fcore.tools.param

import android.os.Build
import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.tools.FChannelUtil
import java.net.URLEncoder

class FParamsCommon {
    companion object{
        /**
         * Extra pairs always follow the common ones; adding an existing key replaces its earlier
         * value.
         */
        private val extParams = mutableMapOf<String,String>()
        private val commonParams = mutableMapOf<String,String>()

        //添加自定义参数
        fun addExtParams(key:String,value:String){
            extParams[key] = value
        }

        //构建带公参网络链接
        fun buildCommonUrl(link: String):String{
            // Filled only on first use, so later changes, such as a new default channel, are not
            // picked up.
            if(commonParams.isEmpty()){
                val pi = FAppBase.mInstance.packageManager.getPackageInfo(FAppBase.mInstance.packageName, 0)
                // longVersionCode exists from API 28 (P); older devices fall back to the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    commonParams["version"] = pi.longVersionCode.toString()
                } else {
                    commonParams["version"] = pi.versionCode.toString()
                }
                commonParams["versionName"] = pi.versionName ?: ""
                commonParams["type"] = "1"
                //渠道
                commonParams["channel"] = FChannelUtil.getChannel(FAppBase.mInstance)
            }
            val builder = StringBuilder()
            builder.append(link)
            // Any '?' in the link means a query already exists, so every pair starts with '&'; for
            // example, 'a?x=1' becomes 'a?x=1&version=...'.
            if(builder.contains("?")){
                //说明已经有？了
                //公参
                commonParams.forEach {
                    builder.append("&")
                    builder.append(it.key)
                    builder.append("=")
                    // Only the value is URL-encoded; the key is appended as it is.
                    builder.append(URLEncoder.encode(it.value, "utf-8"))
                }
                //自定义参数
                extParams.forEach {
                    builder.append("&")
                    builder.append(it.key)
                    builder.append("=")
                    builder.append(URLEncoder.encode(it.value, "utf-8"))
                }
            }else{
                // With no '?', the first common pair opens the query with '?', and every later
                // common pair and every extra pair uses '&'.
                var first = true
                commonParams.forEach {
                    if(first){
                        builder.append("?")
                        builder.append(it.key)
                        builder.append("=")
                        builder.append(URLEncoder.encode(it.value, "utf-8"))
                        first = false
                    }else{
                        builder.append("&")
                        builder.append(it.key)
                        builder.append("=")
                        builder.append(URLEncoder.encode(it.value, "utf-8"))
                    }
                }
                //自定义参数
                extParams.forEach {
                    builder.append("&")
                    builder.append(it.key)
                    builder.append("=")
                    builder.append(URLEncoder.encode(it.value, "utf-8"))
                }
            }
            return builder.toString()
        }

        //获取基础参数
        fun getBaseParams():Map<String,String>{
            val map = mutableMapOf<String,String>()
            if (commonParams.isEmpty()) {
                val pi = FAppBase.mInstance.packageManager.getPackageInfo(FAppBase.mInstance.packageName, 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    commonParams["version"] = pi.longVersionCode.toString()
                } else {
                    commonParams["version"] = pi.versionCode.toString()
                }
                commonParams["versionName"] = pi.versionName ?: ""
                commonParams["type"] = "1"
                //渠道
                commonParams["channel"] = FChannelUtil.getChannel(FAppBase.mInstance)
            }

            // Common values go in first, so an extra pair with the same key overrides them.
            map.putAll(commonParams)
            //自定义参数
            extParams.forEach {
                map[it.key] = it.value
            }
            return map
        }

        //解析参数
        fun parseParams(paramsStr: String?):Map<String,String>{
            // Null or empty input returns only the base parameters.
            if(paramsStr.isNullOrEmpty()) return getBaseParams()
            // The cast works because getBaseParams builds a new mutable map on each call; parsed
            // pairs then override base values with the same key.
            val map = getBaseParams() as MutableMap<String,String>
            paramsStr.split("&").forEach {
                // limit = 2 keeps any later '=' inside the value, so 'a=b=c' gives key 'a' and
                // value 'b=c'; values are not URL-decoded.
                val params = it.split("=", limit = 2)
                //跳过没有"="的片段
                if (params.size > 1) {
                    map[params[0]] = params[1]
                }
            }
            return map
        }
    }
}
