package net.lanlatia.odinn.remotehelp.di

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.serialization.json.Json
import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit

@Module
class RemoteHelpModule {

    @Provides
    fun provideRemoteHelpApiService(retrofit: Retrofit): RemoteHelpApi =
        retrofit.create(RemoteHelpApi::class.java)

    @Provides
    @Named("websocket")
    fun provideWebsocketClient(sharedPreferences: SharedPreferences): OkHttpClient =
        OkHttpClient.Builder().build()

    /**
     * The socket goes to the path janus on the host of the server_address preference (read on
     * each call, so a changed address applies to the next call); ws and wss follow http and https.
     */
    @Provides
    fun provideWebsocket(@Named("websocket") client: OkHttpClient, sharedPreferences: SharedPreferences): WSAction =
        WSAction { listener ->
            val server = sharedPreferences.getString("server_address", "").orEmpty().toHttpUrl()
            val request = Request.Builder()
                .url(server.newBuilder().encodedPath("/janus").build())
                .header("Sec-WebSocket-Protocol", "janus-protocol")
                .build()
            client.newWebSocket(request, listener)
        }

    /**
     * encodeDefaults sends the defaulted janus, transaction, request and ptype fields; replies
     * carry more keys than the models hold.
     */
    @Provides
    fun providesJson(): Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
        isLenient = true
    }
}
