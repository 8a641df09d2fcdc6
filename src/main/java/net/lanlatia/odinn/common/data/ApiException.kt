/*
 * An ApiError with a required message; its code stays null.
 */
package net.lanlatia.odinn.common.data

class ApiException(override val message: String) : ApiError()
