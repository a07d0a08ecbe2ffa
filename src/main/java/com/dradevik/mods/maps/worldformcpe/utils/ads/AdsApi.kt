/*
 * Fetches the ad config JSON through Retrofit with Gson conversion. Every instance shares one
 * OkHttp client whose connect, write and read timeouts are each 120 seconds.
 */
package com.dradevik.mods.maps.worldformcpe.utils.ads

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

val okHttpClient: OkHttpClient =
    OkHttpClient
        .Builder()
        .connectTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .build()

interface AdsApi {

    // This path is resolved against baseUrl. The Response wrapper leaves HTTP status handling to
    // the caller.
    @GET("0c8dgjhldz3z5d4/MCPEWorld.json")
    suspend fun getAds(): Response<Ads>

    companion object {
        // The operator invoke lets callers write AdsApi() or pass another base URL. Each call
        // builds a new Retrofit instance.
        operator fun invoke(
            baseUrl: String = "https://dl.dropboxusercontent.com/s/"
        ): AdsApi {
            return  Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(
                    GsonConverterFactory.create()
                )
                .build()
                .create(AdsApi::class.java)
        }

    }
}
