/*
 * Builds a Retrofit instance backed by an OkHttpClient whose timeouts and base URL come from a
 * subclass-supplied INetConfig. Each createRetrofitClient call builds a new OkHttpClient, letting
 * the subclass add to the builder through handleBuilder before it is built, and uses Gson for body
 * conversion.
 */
package cn.renlenor.fcore.netService.base

import cn.renlenor.fcore.netService.config.INetConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 *  抽取基类
 *  概括：
 *  1、负责创建
 *
 */
abstract class FBaseRetrofitClient {

    /**
     * 构建http client
     */
    private fun buildOkHttpClient(): OkHttpClient {
        // Config values are read as milliseconds: connect uses requestTimeOut, write uses
        // uploadTimeOut, read uses downLoadTimeOut.
        val builder = OkHttpClient.Builder()
            .connectTimeout(config.requestTimeOut, TimeUnit.MILLISECONDS)
            .writeTimeout(config.uploadTimeOut, TimeUnit.MILLISECONDS)
            .readTimeout(config.downLoadTimeOut, TimeUnit.MILLISECONDS)

        handleBuilder(builder)

        return builder.build()
    }

    /**
     * 配置构建创建监听内容
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * 创建 Retrofit 实例
     */
    fun createRetrofitClient(): Retrofit {
        return Retrofit.Builder()
                .client(buildOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(config.baseUrl)
                .build()
    }

    /**
     * 配置文件
     */
    protected abstract val config: INetConfig
}
