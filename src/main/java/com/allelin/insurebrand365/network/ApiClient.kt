/*
 * Builds Retrofit instances that talk to Urls.BASE_URL through an OkHttp client with one-minute
 * connect, read and write timeouts, retry on connection failure and a Gson converter. Both factory
 * methods build a fresh client and Retrofit on every call, store the result in retrofit and return
 * it, so that field holds whichever instance was built last.
 */
package com.allelin.insurebrand365.network

import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var tlsSpecs: List<ConnectionSpec> = ArrayList()
    private var httpClient: OkHttpClient.Builder? = null
    /**
     * Each getClient or getProfileClient call overwrites this field, and it stays null until one
     * of them has run.
     */
    var retrofit: Retrofit? = null


    @JvmStatic
    fun getClient(): Retrofit? {
        val interceptor = HttpLoggingInterceptor()
        // Level NONE makes the interceptor log nothing. Raising the level would log requests and
        // responses.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val client: OkHttpClient =
            OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).retryOnConnectionFailure(true)
                .writeTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .build()
        retrofit = Retrofit.Builder()
            .baseUrl(Urls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit
    }


    fun getProfileClient(): Retrofit? {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val client: OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES).retryOnConnectionFailure(true)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(interceptor)
                .build()
        retrofit = Retrofit.Builder()
            .baseUrl(Urls.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        return retrofit
    }
}
