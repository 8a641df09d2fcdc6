/*
 * kotlinx.serialization counterpart of DateTimePeriodAdapter that encodes a DateTimePeriod as an
 * "hours:minutes" string primitive.
 */
package net.lanlatia.odinn.common.data

import kotlinx.datetime.DateTimePeriod
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateTimePeriodSerializer : KSerializer<DateTimePeriod> {
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor(serialName = "DateTimePeriod", kind = PrimitiveKind.STRING)

  override fun deserialize(decoder: Decoder): DateTimePeriod {
    // For example, "2:30" decodes to 2 hours 30 minutes. A string without ':' fails the
    // destructuring, and non-numeric parts throw NumberFormatException.
    val (h, m) = decoder.decodeString().split(':')
    return DateTimePeriod(hours = h.toInt(), minutes = m.toInt())
  }

  override fun serialize(encoder: Encoder, value: DateTimePeriod) {
    // Only hours and minutes are written, so any other components of the period are lost on a
    // round trip.
    encoder.encodeString("${value.hours}:${value.minutes}")
  }
}
