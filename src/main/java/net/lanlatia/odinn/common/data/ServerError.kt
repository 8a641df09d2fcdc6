package net.lanlatia.odinn.common.data

/**
 * Overrides nothing from ApiError; the type alone identifies this failure.
 */
class ServerError : ApiError()
