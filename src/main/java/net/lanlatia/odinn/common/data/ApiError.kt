package net.lanlatia.odinn.common.data

open class ApiError(val code: Int? = null) : Exception()
