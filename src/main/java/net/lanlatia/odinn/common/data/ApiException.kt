package net.lanlatia.odinn.common.data

class ApiException(message: String) : ApiError()
