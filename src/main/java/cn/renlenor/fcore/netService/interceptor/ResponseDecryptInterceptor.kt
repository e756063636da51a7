/*
 * Replaces the body of successful responses to requests under FDefaultAPIClient.config.baseUrl
 * with the string that FNativeTool.method2 returns for the body text. The request always proceeds
 * first, so the URL check and body handling happen after the call. The observer sees that string
 * before the new body is built. A null result, a failed status, a missing body or any exception
 * returns the response unchanged.
 */
package cn.renlenor.fcore.netService.interceptor

import cn.renlenor.fcore.netService.imp.FDefaultAPIClient
import cn.renlenor.fcore.netService.interceptor.i.INetResposeObserver
import cn.renlenor.fcore.ntv.FNativeTool
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class ResponseDecryptInterceptor(var responseObserver: INetResposeObserver?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)
        val url = request.url()

        // Only responses from under the configured base URL are decrypted
        if (!url.toString().startsWith(FDefaultAPIClient.config.baseUrl)) {
            return response
        }

        if (response.isSuccessful) {
            val body = response.body()
            body?.let {
                try {
                    val source = it.source()
                    // The entire body is buffered first. Reading from a clone leaves the source
                    // buffer intact, so the original response stays readable when method2 returns
                    // null.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer
                    var charset = Charset.forName("UTF-8")
                    val contentType = it.contentType()
                    if (contentType != null) {
                        charset = contentType.charset(charset)
                    }
                    val bodyString = buffer.clone().readString(charset!!)
                    val decryptJson = FNativeTool.method2(bodyString)
                    if (decryptJson != null) {
                        responseObserver?.observerResponse(decryptJson)
                        // The replacement keeps the original content type, with surrounding
                        // whitespace trimmed from the text.
                        val responseBody = ResponseBody.create(contentType, decryptJson.trim())
                        return response.newBuilder().body(responseBody).build()
                    }
                } catch (e: Exception) {
                    return response
                }
            }
        }
        return response
    }
}
