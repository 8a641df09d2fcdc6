/*
 * Moshi adapter that writes a DateTimePeriod as "hours:minutes" and parses it back. Other
 * components of the period are not written.
 */
package net.lanlatia.odinn.common.data

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.datetime.DateTimePeriod

@Singleton
class DateTimePeriodAdapter @Inject constructor() : JsonAdapter<DateTimePeriod, String> {
  @ToJson
  override fun toJson(value: DateTimePeriod): String {
    return "${value.hours}:${value.minutes}"
  }

  @FromJson
  override fun fromJson(input: String): DateTimePeriod {
    // Fewer than two parts fail the destructuring, extra parts are ignored, and non-numeric parts
    // throw NumberFormatException.
    val (h, m) = input.split(':')
    return DateTimePeriod(hours = h.toInt(), minutes = m.toInt())
  }
}
