package net.lanlatia.odinn.common.di

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.lanlatia.odinn.common.data.ApiVersionInterceptor
import net.lanlatia.odinn.common.data.AuthInterceptor
import net.lanlatia.odinn.common.data.HeadersInterceptor
import net.lanlatia.odinn.common.data.HostSelectionInterceptor
import net.lanlatia.odinn.common.data.getMoshi
import net.lanlatia.odinn.login.data.AuthApi
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * HTTP clients and Retrofits. Both servers are reached at the `server_address` preference; the
 * host selection interceptor follows that preference when it changes after the clients are
 * built. The secured client adds the auth token and the API version path, the twins client
 * neither.
 */
@Module
class NetworkingModule {

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    @Provides
    fun provideSecuredHttpClient(
        authInterceptor: AuthInterceptor,
        headersInterceptor: HeadersInterceptor,
        apiVersionInterceptor: ApiVersionInterceptor,
        sharedPreferences: SharedPreferences,
        loggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HostSelectionInterceptor(sharedPreferences))
        .addInterceptor(apiVersionInterceptor)
        .addInterceptor(authInterceptor)
        .addInterceptor(headersInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    fun provideSecuredRetrofit(client: OkHttpClient, sharedPreferences: SharedPreferences, moshi: Moshi): Retrofit =
        buildRetrofit(client, sharedPreferences, moshi)

    @Provides
    @Singleton
    @Named("twins")
    fun provideTwinsHttpClient(
        headersInterceptor: HeadersInterceptor,
        sharedPreferences: SharedPreferences,
        loggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HostSelectionInterceptor(sharedPreferences))
        .addInterceptor(headersInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    @Provides
    @Singleton
    @Named("twins")
    fun provideTwinsRetrofit(@Named("twins") client: OkHttpClient, sharedPreferences: SharedPreferences, moshi: Moshi): Retrofit =
        buildRetrofit(client, sharedPreferences, moshi)

    @Provides
    fun providesMoshi(): Moshi = getMoshi()

    @Provides
    fun provideAuthApiService(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    private fun buildRetrofit(client: OkHttpClient, sharedPreferences: SharedPreferences, moshi: Moshi): Retrofit {
        val address = sharedPreferences.getString(SERVER_ADDRESS, null).orEmpty().trim()
        // Retrofit needs a base URL at once; until an address is set, requests go to a
        // placeholder host that the host selection interceptor swaps for the address.
        val baseUrl = address.removeSuffix("/").plus("/").toHttpUrlOrNull() ?: DEFAULT_BASE_URL.toHttpUrlOrNull()!!
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    companion object {
        const val SERVER_ADDRESS = "server_address"
        const val DEFAULT_BASE_URL = "http://localhost/"
    }
}
