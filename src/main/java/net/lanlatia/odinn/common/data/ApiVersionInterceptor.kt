/*
 * Rewrites each request's path according to the version annotation on the Retrofit method that
 * produced it. intercept reads the method from the request's Invocation tag, picks one branch, and
 * for versioned routes calls addApiPath, which uses buildNewPath to put "api" and the version
 * segment in front of the trimmed original path.
 */
package net.lanlatia.odinn.common.data

import java.io.IOException

import javax.inject.Inject

import net.lanlatia.odinn.AppConstants

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

import retrofit2.Invocation

/**
 * Interceptor that diverts requests marked with [NoApiVersion], [ApiVersion2] or [ApiVersion3]
 * to different API endpoints. Paths containing "ai-model" are left unchanged.
 * By default, all other requests are redirected to API v1
 */
class ApiVersionInterceptor @Inject constructor() : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Chain): Response {
    val request = chain.request()
    val originalUrl = request.url
    val requestBuilder = request.newBuilder()

    // Works only on requests built by Retrofit, because the !! throws when no Invocation tag is
    // attached.
    val invocation = request.tag(Invocation::class.java)!!
    val method = invocation.method()

    // Branch order decides ties: V3 beats V2, and both beat NoApiVersion when several annotations
    // are present.
    val url = when {
      method.isAnnotationPresent(ApiVersion3::class.java) -> addApiPath(originalUrl, AppConstants.ApiVersion.V3)
      method.isAnnotationPresent(ApiVersion2::class.java) -> addApiPath(originalUrl, AppConstants.ApiVersion.V2)
      // Drops the first two path segments. Index 1 is removed before index 0 so that both indices
      // still refer to the original segments.
      method.isAnnotationPresent(NoApiVersion::class.java) -> originalUrl.newBuilder()
        .removePathSegment(1)
        .removePathSegment(0)
      request.url.encodedPath.contains("ai-model") -> originalUrl.newBuilder()
      else -> addApiPath(originalUrl, AppConstants.ApiVersion.V1)
    }

    val newRequest = requestBuilder.url(url.build()).build()
    return chain.proceed(newRequest)
  }

  private fun addApiPath(url: HttpUrl, version: AppConstants.ApiVersion): HttpUrl.Builder {
    return url.newBuilder().encodedPath(
      buildNewPath(
        path = url.encodedPath,
        version = version
      )
    )
  }

  /**
   * Blank parts are dropped and slashes are always added at both ends. For example, path
   * "/users/5/" with a version url of "v1" becomes "/api/v1/users/5/", and an empty path becomes
   * "/api/v1/".
   */
  private fun buildNewPath(path: String, version: AppConstants.ApiVersion): String =
    listOf("api", version.url, path.cleanPath())
      .filter(String::isNotBlank)
      .joinToString(separator = "/", prefix = "/", postfix = "/")

  private fun String?.cleanPath(): String =
    this?.removePrefix("/")?.removeSuffix("/").orEmpty()

}
