/*
 * Singleton that builds one Retrofit client and hands out service proxies from it. Callers chain
 * initClient and the two observer setters before the first getApiService call, which builds the
 * Retrofit and OkHttp clients from the state held then; later setter calls do not change them.
 * Every request passes through a request and a response interceptor, plus body logging when the
 * config enables it.
 */
package cn.renlenor.fcore.netService.imp

import cn.renlenor.fcore.extension.FLogD
import cn.renlenor.fcore.netService.base.FBaseRetrofitClient
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.netService.config.INetConfig
import cn.renlenor.fcore.netService.interceptor.RequestEncryptInterceptor
import cn.renlenor.fcore.netService.interceptor.ResponseDecryptInterceptor
import cn.renlenor.fcore.netService.interceptor.i.INetRequestObserver
import cn.renlenor.fcore.netService.interceptor.i.INetResposeObserver
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * 1)获取网络请求实例
 *      getApiService返回了一个请求接口类库
 * 2)添加拦截器
 *      重写handleBuilder
 */
object FDefaultAPIClient : FBaseRetrofitClient() {
    private var _config: INetConfig? = null
    private var _netRequestObserver: INetRequestObserver? = null
    private var _netResponseObserver: INetResposeObserver? = null


    private val mRetrofitClient: Retrofit by lazy {
        createRetrofitClient()
    }


    fun initClient(config: INetConfig): FDefaultAPIClient {
        FLogD("okhttp initClient")
        _config = config
        return this
    }

    fun setRequestObserver(observer: INetRequestObserver): FDefaultAPIClient {
        this._netRequestObserver = observer
        return this
    }

    fun setResponseObserver(observer: INetResposeObserver): FDefaultAPIClient {
        this._netResponseObserver = observer
        return this
    }

    public override val config: INetConfig
        get() {
            // Falls back to FNetConfigDefault when initClient was never called; the fallback is
            // then kept.
            if (_config == null) _config = FNetConfigDefault
            return _config!!
        }

    /**
     * 1、添加网络访问拦截器
     * 2、添加网络响应拦截器
     */
    override fun handleBuilder(builder: OkHttpClient.Builder) {
        // OkHttp runs these in the order added on the way out and in reverse on the way back, so
        // the logger sees the request as passed on by RequestEncryptInterceptor and the response
        // as returned by ResponseDecryptInterceptor.
        builder
                .addInterceptor(RequestEncryptInterceptor(_netRequestObserver))
        if (config.isLogOpen) {
            builder.addInterceptor(createLogInterceptor())
        }


        builder
                .addInterceptor(ResponseDecryptInterceptor(_netResponseObserver))


    }

    /**
     * add log interceptor
     *
     * @return log Interceptor
     */
    private fun createLogInterceptor(): Interceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return interceptor
    }

    /**
     * append header
     */
    fun addHeader() {
    }

    /**
     * 绑定 service
     */
    fun <API> getApiService(clazz: Class<API>): API {
        return mRetrofitClient.create(clazz)
    }
}
