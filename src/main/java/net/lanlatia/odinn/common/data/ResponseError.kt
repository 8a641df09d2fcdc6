/*
 * An ApiError with a message and an optional numeric code that defaults to null.
 */
package net.lanlatia.odinn.common.data

data class ResponseError(override val message: String, override val code: Int? = null) : ApiError()
