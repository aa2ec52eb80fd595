/*
 * Builds Retrofit ApiService instances over one shared OkHttpClient.Builder. The init block
 * configures it with body-level logging, a 15-second read timeout, Gson conversion through
 * GlobalData.gson and RxJava3 calls subscribed on the io scheduler. Each getApiService call adds
 * the authentication interceptor to the shared builder once, builds a fresh client and Retrofit
 * from it and overwrites the retrofit field, so services from earlier calls keep the clients they
 * were built with.
 */
package com.garnoria.universalcamera.model.api

import com.garnoria.universalcamera.model.api.service.ApiService
import com.garnoria.universalcamera.model.entity.local.GlobalData
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    private lateinit var retrofitBuilder: Retrofit.Builder
    private var okHttpClient = OkHttpClient.Builder()
    private lateinit var retrofit: Retrofit
    private fun <S> createService(
        serviceClass: Class<S>
    ): S {
        // Checked by type so repeated calls do not stack interceptors. Because it is added after
        // the logging interceptor, OkHttp runs logging first, so logged requests lack the headers
        // added here.
        if (okHttpClient.interceptors().find { return@find it is AuthenticationInterceptor } == null) {
            okHttpClient.addInterceptor(
                AuthenticationInterceptor()
            )
        }
        // client() replaces the client given in init, so the auth interceptor added just above
        // reaches this Retrofit.
        retrofit = retrofitBuilder.client(okHttpClient.build()).build()
        return retrofit.create(serviceClass)
    }

    private fun <S> createService(
        serviceClass: Class<S>,
        listener: ProgressListener
    ): S {
        if (okHttpClient.interceptors().find { return@find it is AuthenticationInterceptor } == null) {
            okHttpClient.addInterceptor(
                AuthenticationInterceptor()
            )
        }
        // This one is added to a copy of the shared builder, so only this client keeps the listener.
        val progressClient = okHttpClient.build().newBuilder().addInterceptor(ProgressInterceptor(listener))
        retrofit = retrofitBuilder.client(progressClient.build()).build()
        return retrofit.create(serviceClass)
    }

    fun getApiService(): ApiService {
        return createService(ApiService::class.java)
    }


    fun getApiService(listener: ProgressListener): ApiService {
        return createService(ApiService::class.java, listener)
    }

    init {
        //okHttpClient 网络层拦截器
        okHttpClient.addInterceptor(
            // 打印日志
            HttpLoggingInterceptor { message -> logging.Logger.reset(message) }
                .setLevel(HttpLoggingInterceptor.Level.BODY)
        )
            .readTimeout(15, TimeUnit.SECONDS)
        //网络层结束

        //retrofit设置
         retrofitBuilder=Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl(System.getProperty("app.api.base", "https://server.example")!!)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GlobalData.gson
                )
            )
            .addConverterFactory(GsonConverterFactory.create(GlobalData.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
    }
}
