/*
 * Models a result as Success, Error with a message, or Loading with optional data.
 */
package net.lanlatia.odinn.common.domain

sealed class Resource<out T> {
  data class Success<T : Any>(val data: T) : Resource<T>()
  data class Error(val errorMessage: String) : Resource<Nothing>()
  data class Loading<T>(val data: T? = null,
    val message: String? = null) :
      Resource<T>()
}
