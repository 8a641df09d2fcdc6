/*
 * Base exception for API failures, with an optional numeric error code.
 */
package net.lanlatia.odinn.common.data

open class ApiError(open val code: Int? = null) : Exception()
