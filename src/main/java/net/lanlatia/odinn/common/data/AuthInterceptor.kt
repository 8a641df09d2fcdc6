/*
 * Adds a Bearer Authorization header from a token held in memory and mirrored in SharedPreferences
 * under "AuthToken". setSessionToken updates both copies.
 */
package net.lanlatia.odinn.common.data

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

@Singleton
class AuthInterceptor @Inject constructor(
  private val preferences: SharedPreferences
) : Interceptor {

  /**
   * An unset preference yields an empty string, not null.
   */
  private var sessionToken: String? = preferences.getString("AuthToken", "")

  fun setSessionToken(sessionToken: String?) {
    this.sessionToken = sessionToken
    // A null token is stored as an empty string, so after a reload it reads back as empty rather
    // than null.
    preferences.edit { putString("AuthToken", sessionToken.orEmpty()) }
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val newRequestBuilder = request.newBuilder()
    val invocation = request.tag(Invocation::class.java)!!
    val method = invocation.method()

    val token = sessionToken
    // Only a null token or a NoAuthentication method skips the header. An empty token still
    // produces "Bearer ".
    if (token != null && !method.isAnnotationPresent(NoAuthentication::class.java)) {
      newRequestBuilder.addHeader("Authorization", "Bearer $token")
    }
    return chain.proceed(newRequestBuilder.build())
  }
}
