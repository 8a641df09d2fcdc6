/*
 * Copies each outgoing request with JSON accept and fixed language headers, then passes it on down
 * the OkHttp chain.
 */
package net.lanlatia.odinn.common.data

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the headers every request to the servers carries. */
class HeadersInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value of that name, so a caller's own Accept is
        // overwritten, not duplicated.
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Language", "ru")
            .build()
        return chain.proceed(request)
    }
}
