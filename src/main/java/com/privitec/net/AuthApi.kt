/*
 * Builds a Retrofit client for the JWT endpoint. With no RxJava adapter added, authenticate
 * returns a plain Call that the caller must execute or enqueue to get a Moshi-decoded
 * TokenAuthResponse, and anything else the request carries must come from the supplied
 * OkHttpClient.
 */
package com.privitec.net

import com.privitec.net.auth.model.TokenAuthResponse
import com.privitec.net.util.Moshi

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.POST

interface AuthApi {

    @POST(JWT)
    fun authenticate(): Call<TokenAuthResponse>

    companion object {

        fun create(baseUrl: String, okHttpClient: OkHttpClient? = null): AuthApi =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .apply {
                    okHttpClient?.let { client(it) }
                }
                .addConverterFactory(MoshiConverterFactory.create(Moshi.newInstance()))
                .build()
                .create(AuthApi::class.java)

    }

}
