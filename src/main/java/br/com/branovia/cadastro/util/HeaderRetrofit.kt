package br.com.branovia.cadastro.util

import java.util.concurrent.TimeUnit

import okhttp3.Credentials
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the facial-registration API, which sits behind the company's network login: every
 * request carries the network user and password as HTTP Basic authentication.
 */
object HeaderRetrofit {

    fun headerRetrofit(endpoint: String, usuarioRede: String, senhaRede: String): Retrofit {
        val credenciais = Credentials.basic(usuarioRede, senhaRede)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", credenciais).build())
            }
            .connectTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build()

        return Retrofit.Builder()
            .baseUrl(endpoint)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }
}
