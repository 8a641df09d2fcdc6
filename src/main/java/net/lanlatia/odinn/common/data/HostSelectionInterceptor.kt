/*
 * Redirects each request to the server address stored in SharedPreferences. That address is kept
 * current in a StateFlow that intercept reads without suspending. The flow maps the
 * "server_address" string to an HttpUrl and holds null while no parsable address is stored, and in
 * that case requests pass through unchanged.
 */
package net.lanlatia.odinn.common.data

import android.content.SharedPreferences

import java.io.IOException
import java.net.URISyntaxException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import net.lanlatia.odinn.common.utils.getStringFlow

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Replaces the scheme, host and port of each request with the server address stored in the [SharedPreferences],
 * optionally preceded by [prefix].
 */
class HostSelectionInterceptor(
  sharedPreferences: SharedPreferences,
  private val prefix: String? = null
) : Interceptor {
  /**
   * Unconfined dispatcher with a SupervisorJob. Nothing in this class cancels the scope, so
   * collection lasts as long as the scope does.
   */
  private val scope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())

  /**
   * Eager sharing starts collecting at construction, so value is filled without waiting for the
   * first request.
   */
  private val host: StateFlow<HttpUrl?> = sharedPreferences.getStringFlow("server_address", null)
    .map { address ->
      val url = address?.toHttpUrlOrNull() ?: return@map null
      // With a prefix p, a stored host h becomes "p.h", while the scheme and port are kept.
      prefix?.let { url.newBuilder().host(it + "." + url.host).build() } ?: url
    }
    .stateIn(scope, SharingStarted.Eagerly, null)

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val currHost = host.value

    if (currHost != null) {
      val newHttpUrl = try {
        // Only scheme, host and port are replaced. Path, query and fragment come from the original
        // request.
        request.url.newBuilder()
          .scheme(currHost.scheme)
          .host(currHost.toUrl().toURI().host)
          .port(currHost.port)
          .build()
      } catch (e: URISyntaxException) {
        // On a URI failure checkNotNull below throws IllegalStateException, so the request fails
        // instead of going to its original host.
        e.printStackTrace()
        null
      }

      request = request.newBuilder()
        .url(checkNotNull(newHttpUrl))
        .build()
    }
    return chain.proceed(request)
  }
}
