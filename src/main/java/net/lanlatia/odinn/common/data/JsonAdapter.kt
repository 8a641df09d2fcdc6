/*
 * Two-way conversion between a value type E and its serialized form I.
 */
package net.lanlatia.odinn.common.data

import java.net.MalformedURLException

interface JsonAdapter<E, I> {
  fun toJson(value: E): I

  @Throws(MalformedURLException::class)
  fun fromJson(input: I): E
}
