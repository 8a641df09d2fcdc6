/*
 * Converts instants and timestamp strings into local or zoned date-times, then renders them with
 * fixed patterns for display. Some conversions use the device's default zone, and one uses Moscow.
 */
@file:JvmName("DateUtilsKt")

package net.lanlatia.odinn.common.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Uses the device's current default zone, so the result depends on that setting.
 */
fun Instant.toLocalDateTime(): LocalDateTime {
    return LocalDateTime.ofInstant(
        this,
        ZoneId.systemDefault()
    )
}
fun LocalDateTime.toIsoWithoutMilliseconds(): String {
    // 'Z' is literal text, and the fields are printed as they stand with no zone conversion.
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    return this.format(formatter)
}
fun LocalDateTime.toResultTimestamp(): String {
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    return this.format(formatter)
}
fun LocalDateTime.toNotificationsDateTime(): String {
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yy, HH:mm")
    return this.format(formatter)
}
/**
 * The input must have exactly six fraction digits and a trailing Z, or a DateTimeParseException is
 * thrown; atOffset keeps the fields unchanged, and the output drops the fraction.
 */
fun formatDateTime(dateTimeString: String): String {
    // Parse the input string to LocalDateTime
    val dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"))
    // Format the LocalDateTime to the desired output format
    return dateTime.atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd.MM.yy HH:mm:ss"))
}

fun getMoscowTimeFromTimestamp(timestamp: String): ZonedDateTime {
    // Instant.parse needs an ISO-8601 instant that ends in Z or an offset.
    val instant = Instant.parse(timestamp)
    val moscowZone = ZoneId.of("Europe/Moscow")
    return ZonedDateTime.ofInstant(instant, moscowZone)
}
fun ZonedDateTime.toFormattedStringWithTimeZone(): String {
    // O prints the localized offset, such as GMT+3, and VV prints the zone ID.
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss O VV")
    return format(formatter)
}
fun ZonedDateTime.toFormattedString(): String {
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")
    return format(formatter)
}
fun ZonedDateTime.getFormattedTime(): String {
    return "${this.hour.toString().padStart(2, '0')}:${this.minute.toString().padStart(2, '0')}"
}
fun Long?.createCalendarFromLong(): Calendar {
    return Calendar.getInstance().apply {
        // Null maps to 0 ms, the epoch, shown in Calendar's default zone.
        timeInMillis = this@createCalendarFromLong ?: 0L
    }
}
