package cn.renlenor.fcore

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.netService.entity.FBaseEntity
import cn.renlenor.fcore.netService.imp.FDefaultAPIClient
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.ntv.FNativeTool
import cn.renlenor.fcore.repository.FBaseRepository
import cn.renlenor.fcore.repository.FBaseViewModel
import cn.renlenor.fcore.tools.task.FAsyncTasks
import cn.renlenor.fmmkv.FDataStore
import cn.renlenor.fmmkv.FMMKV
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

interface EchoApi {
    @FormUrlEncoded
    @POST
    suspend fun send(@Url url: String, @Field("mobile") mobile: String): FBaseEntity<String?>
}

@RunWith(RobolectricTestRunner::class)
@Config(application = FAppBase::class)
class CoreTest {

    /** Serves one path on [port]; answers with the code value it got, encoded when it was encoded. */
    private fun serve(port: Int, got: MutableList<String>): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/echo") { ex ->
                val form = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                got.add(form)
                val code = form.removePrefix("code=")
                val plain = JsonObject().apply {
                    addProperty("code", 200)
                    addProperty("msg", "ok")
                    addProperty("data", if (code != form) FNativeTool.method2(code) else URLDecoder.decode(form, "utf-8"))
                }.toString()
                val body = (if (code != form) FNativeTool.method1(plain)!! else plain).toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }

    @Test
    fun requestsToTheApiHostTravelAsOneCodeValueAndOthersGoPlain() = runBlocking {
        val got = Collections.synchronizedList(mutableListOf<String>())
        val encoded = serve(80, got)
        val plain = serve(18081, got)
        try {
            FNetConfigDefault.BASE_URL = "http://127.0.0.1/"
            val api = FDefaultAPIClient.getApiService(EchoApi::class.java)
            val answer = api.send("http://127.0.0.1/echo", "13800000000")
            assertTrue(got[0].startsWith("code=") && !got[0].contains("&"))
            val sent = JsonParser.parseString(FNativeTool.method2(got[0].removePrefix("code="))).asJsonObject
            assertEquals("13800000000", sent["mobile"].asString)
            assertEquals("1", sent["type"].asString)
            assertEquals("13800000000", JsonParser.parseString(answer.data).asJsonObject["mobile"].asString)

            FNetConfigDefault.BASE_URL = "http://127.0.0.1:18081/"
            val plainAnswer = api.send("http://127.0.0.1:18081/echo", "13900000000")
            assertEquals("mobile=13900000000", URLDecoder.decode(got[1], "utf-8"))
            assertEquals("mobile=13900000000", plainAnswer.data)
        } finally {
            encoded.stop(0)
            plain.stop(0)
        }
    }

    private class Repo : FBaseRepository()
    private class VM : FBaseViewModel()

    private fun netRun(block: suspend () -> FResult<String?>): String {
        var outcome = ""
        VM().doNetRun(block, success = { data, code, _ -> outcome = "success $code $data" }, failed = { code, msg -> outcome = "failed $code $msg" })
        val main = shadowOf(Looper.getMainLooper())
        repeat(50) { if (outcome.isEmpty()) { main.idleFor(Duration.ofMillis(100)); Thread.sleep(10) } }
        return outcome
    }

    @Test
    fun resultsFromCode200FromAnotherCodeAndFromAFailedCall() {
        val repo = Repo()
        assertEquals("success 200 x", netRun { repo.doNet { FBaseEntity<String?>("x", 200, "ok") } })
        assertEquals("failed 1001 验证码错误", netRun { repo.doNet { FBaseEntity<String?>(null, 500, "验证码错误") } })
        assertEquals("failed 1001 offline", netRun { repo.doNet<String> { throw java.io.IOException("offline") } })
    }

    @Test
    fun storedValuesSurviveANewStoreInstance() {
        FDataStore.get().init(RuntimeEnvironment.getApplication())
        FDataStore.get().putString("cp_agreement_pass", "1")
        FDataStore.get().putInt("n", 7)
        val again = FMMKV()
        assertEquals("1", again.getString("cp_agreement_pass", ""))
        assertEquals(7, again.getInt("n", 0))
    }

    @Test
    fun asyncTasksHaveAllRunWhenItReturns() {
        val count = AtomicInteger()
        val tasks = FAsyncTasks()
        repeat(5) {
            tasks.addTask(object : FAsyncTasks.FTask {
                override fun run() {
                    Thread.sleep(50)
                    count.incrementAndGet()
                }
            })
        }
        tasks.runAsyncTasks()
        assertEquals(5, count.get())
    }
}
