/*
 * Rewrites OkHttp requests whose URL starts with FDefaultAPIClient.config.baseUrl so that their
 * parameters travel as one value named code. GET and DELETE take the parameters from the query;
 * other methods take them from the body. FParamsCommon.parseParams gathers them into a map,
 * FGsonUtil.toJsonFilterNullField converts the map, and the optional observer receives the result.
 * FNativeTool.method1 then turns that string into the code value. GET and DELETE carry it as the
 * only query parameter, while POST and PUT carry it as a form body. If method1 returns null or
 * anything throws, the original request is sent unchanged.
 */
package cn.renlenor.fcore.netService.interceptor

import cn.renlenor.fcore.gson.FGsonUtil
import cn.renlenor.fcore.netService.imp.FDefaultAPIClient
import cn.renlenor.fcore.netService.interceptor.i.INetRequestObserver
import cn.renlenor.fcore.ntv.FNativeTool
import cn.renlenor.fcore.tools.param.FParamsCommon
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.RequestBody
import okio.Buffer
import java.net.URLDecoder
import java.nio.charset.Charset

/**
 * The observer may be null and, being a var, can be replaced at any time. It is called before
 * method1 runs, so it is notified even when method1 later returns null and the request is not
 * rewritten.
 */
class RequestEncryptInterceptor(var netRequestObserver: INetRequestObserver?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()
        // UTF-8 is only the fallback. It is replaced by the charset declared in the body's content
        // type, when there is one.
        var charset = Charset.forName("UTF-8")

        val method = request.method().lowercase().trim()

        //获取当前请求的原始URL
        val url = request.url()
        val pathUrl = "${url.scheme()}://${url.host()}:${url.port()}${url.encodedPath()}".trim()

        // Only requests under the configured base URL (host, port and path) are encrypted
        if (!url.toString().startsWith(FDefaultAPIClient.config.baseUrl)) {
            return chain.proceed(request)
        }

        when (method) {
            "get", "delete" -> {
                //GET请求表单参数解码(获取请求的URL表单参数)
                if (url.encodedQuery() == null) {
                    // With no query, the map still comes from parseParams(null), so a request
                    // without parameters is rewritten as well.
                    try {
                        val parseParams = FParamsCommon.parseParams(null)
                        val paramsJson = FGsonUtil.toJsonFilterNullField(parseParams)
                        netRequestObserver?.observerRequest(paramsJson)
                        // The elvis return skips the rewrite when method1 yields null. Otherwise
                        // the whole original query is replaced: /p?a=1&b=2 becomes
                        // /p?code=<result>.
                        val codeUrl = "${pathUrl}?code=${FNativeTool.method1(paramsJson) ?: return chain.proceed(request)}"
                        request = request.newBuilder().url(codeUrl).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return chain.proceed(request)
                    }
                    return chain.proceed(request)
                } else {
                    try {
                        val query = request.url().encodedQuery()
                        // The query is parsed still encoded. Unlike the body path below, its
                        // values are not URL-decoded before conversion.
                        val parseParams = FParamsCommon.parseParams(query)
                        val paramsJson = FGsonUtil.toJsonFilterNullField(parseParams)
                        netRequestObserver?.observerRequest(paramsJson)
                        val codeUrl = "${pathUrl}?code=${FNativeTool.method1(paramsJson) ?: return chain.proceed(request)}"
                        request = request.newBuilder().url(codeUrl).build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return chain.proceed(request)
                    }
                    return chain.proceed(request)
                }
            }
            else -> {
                //Post请求表单参数解码(拿到post表单参数 url,format=xxx,cn)
                val requestBody = request.body()
                if (requestBody != null) {
                    val mediaType = requestBody.contentType()
                    if (mediaType != null) {
                        charset = mediaType.charset(charset)
                        // Multipart bodies are forwarded untouched and are never read as form
                        // text.
                        if (mediaType.type().lowercase() == "multipart") return chain.proceed(
                            request
                        )
                    }
                    try {
                        val buffer = Buffer()
                        // The whole body is copied into memory so it can be read as text in the
                        // chosen charset.
                        requestBody.writeTo(buffer)
                        val json = buffer.readString(charset)
                        // The body is read as form text and split into pairs before each value is
                        // URL-decoded, so "a=1&b=x%26y" gives b = "x&y".
                        val parseParams = FParamsCommon.parseParams(json.trim()).mapValues { URLDecoder.decode(it.value, "utf-8") }
                        val paramsJson = FGsonUtil.toJsonFilterNullField(parseParams)
                        netRequestObserver?.observerRequest(paramsJson)
                        // If method1 returns null, the original request goes out with its original
                        // body.
                        val encryptJson = FNativeTool.method1(paramsJson) ?: return chain.proceed(request)
                        val requestJson = "code=$encryptJson"
                        // The new body keeps the original media type, which may be null, and holds
                        // only code=<result>.
                        val body = RequestBody.create(mediaType, requestJson)
                        val builder = request.newBuilder()
                        // Only POST and PUT get the new body. For any other method, such as PATCH,
                        // the builder is unchanged, so the request keeps its original body even
                        // though the observer was already called.
                        if (method == "post") {
                            builder.post(body)
                        } else if (method == "put") {
                            builder.put(body)
                        }
                        request = builder.build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return chain.proceed(request)
                    }
                } else {
                    // With no body at all, the parameters come from parseParams(null) and a
                    // form-encoded body is created. A bodyless POST therefore still sends
                    // code=<result>.
                    try {
                        val parseParams = FParamsCommon.parseParams(null)
                        val paramsJson = FGsonUtil.toJsonFilterNullField(parseParams)
                        netRequestObserver?.observerRequest(paramsJson)
                        val encryptJson = FNativeTool.method1(paramsJson) ?: return chain.proceed(request)
                        val json = "code=$encryptJson"
                        val body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), json)
                        val builder = request.newBuilder()
                        if (method == "post") {
                            builder.post(body)
                        } else if (method == "put") {
                            builder.put(body)
                        }
                        request = builder.build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return chain.proceed(request)
                    }
                }
            }
        }
        // This line is reached only by the non-GET/DELETE branches after they finish without an
        // early return, because the GET and DELETE branches have already returned.
        return chain.proceed(request)
    }
}
