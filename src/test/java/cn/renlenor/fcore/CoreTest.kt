/*
 * Robolectric tests of the core library. They check how FDefaultAPIClient sends parameters
 * depending on the base URL, how doNetRun reports results, that stored values outlast a store
 * instance, and that FAsyncTasks blocks until its tasks finish. The network test points
 * FNetConfigDefault.BASE_URL at test backends and reads what reached them through lastRaw.
 */
package cn.renlenor.fcore

import android.os.Looper
import backend.CloudBackend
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
import com.fenrania.and.libapp.repository.entity.RespConfig
import com.fenrania.and.yphone.AppTestSupport
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * Two calls to whatever URL is given, one with query parameters and one as a form post, so both
 * ways of sending can be checked.
 */
interface ConfigApi {
    @GET
    suspend fun config(@Url url: String, @QueryMap params: Map<String, String>): FBaseEntity<List<RespConfig>>

    @FormUrlEncoded
    @POST
    suspend fun form(@Url url: String, @FieldMap params: Map<String, String>): FBaseEntity<List<RespConfig>>
}

@RunWith(RobolectricTestRunner::class)
@Config(application = FAppBase::class)
class CoreTest {

    @Test
    fun requestsToTheApiHostTravelAsOneCodeValueAndOthersGoPlain() = runBlocking {
        val encoded = AppTestSupport.backend
        FNetConfigDefault.BASE_URL = encoded.baseUrl()
        val api = FDefaultAPIClient.getApiService(ConfigApi::class.java)
        val answer = api.config(encoded.baseUrl() + "cloud/v1/get_config", mapOf("mobile" to "13800000000"))
        // Sent to the configured API host, all parameters arrive as a single code value with no &
        // between pairs.
        assertTrue(encoded.lastRaw.startsWith("code=") && !encoded.lastRaw.contains("&"))
        // Passing that value to FNativeTool.method2 gives JSON that holds the sent mobile plus a
        // type of "1", which the call itself never passed.
        val sent = JsonParser.parseString(FNativeTool.method2(encoded.lastRaw.removePrefix("code="))).asJsonObject
        assertEquals("13800000000", sent["mobile"].asString)
        assertEquals("1", sent["type"].asString)
        assertEquals("audit_model", answer.data[0].operationKey)

        // A base URL with a port; a form value keeps its &, = and +.
        val other = CloudBackend.start(0)
        try {
            FNetConfigDefault.BASE_URL = other.baseUrl()
            // The form value holds &, = and +, and the assertion below shows it arrives unchanged
            // inside the code value.
            api.form(other.baseUrl() + "cloud/v1/get_config", mapOf("mobile" to "a&b=c+d"))
            val form = JsonParser.parseString(FNativeTool.method2(other.lastRaw.removePrefix("code="))).asJsonObject
            assertEquals("a&b=c+d", form["mobile"].asString)

            // With BASE_URL pointing at the first backend, the request to the second one goes out
            // as plain mobile=..., and its answer is still parsed.
            FNetConfigDefault.BASE_URL = encoded.baseUrl()
            val plainAnswer = api.config(other.baseUrl() + "cloud/v1/get_config", mapOf("mobile" to "13900000000"))
            assertEquals("mobile=13900000000", other.lastRaw)
            assertEquals("audit_model", plainAnswer.data[0].operationKey)
        } finally {
            other.stop()
            // Restored on every path, so the shared backend stays the base URL for other tests.
            FNetConfigDefault.BASE_URL = encoded.baseUrl()
        }
    }

    private class Repo : FBaseRepository()
    private class VM : FBaseViewModel()

    /**
     * Drives the main looper in 100 ms steps, up to 50 times, until a callback has written the
     * outcome. If no callback does, the empty string is returned.
     */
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
        // Any code other than 200, and a thrown exception alike, come back as failed with 1001 and
        // the message.
        assertEquals("failed 1001 验证码错误", netRun { repo.doNet { FBaseEntity<String?>(null, 500, "验证码错误") } })
        assertEquals("failed 1001 offline", netRun { repo.doNet<String> { throw java.io.IOException("offline") } })
    }

    @Test
    fun storedValuesSurviveANewStoreInstance() {
        FDataStore.get().init(RuntimeEnvironment.getApplication())
        FDataStore.get().putString("cp_agreement_pass", "1")
        FDataStore.get().putInt("n", 7)
        // A fresh FMMKV reads what FDataStore wrote.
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
        // All five 50 ms tasks are counted right after runAsyncTasks returns, so the call waits
        // for all of them.
        assertEquals(5, count.get())
    }
}
