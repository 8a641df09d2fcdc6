/*
 * Room type converters that store values Room cannot hold directly. UUID, URL, DateTimePeriod and
 * Uri become strings, Duration becomes whole minutes and Instant becomes epoch milliseconds.
 */
package net.lanlatia.odinn.common.data

import android.net.Uri
import androidx.room.TypeConverter
import java.net.URL
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.DateTimePeriod
import kotlinx.datetime.Instant

object LocalDbTypeConverters {
    @TypeConverter
    fun fromUUID(uuid: UUID): String = uuid.toString()

    @TypeConverter
    fun uuidFromString(string: String?): UUID = UUID.fromString(string)

    @TypeConverter
    fun fromURL(url: URL): String = url.toExternalForm()

    @TypeConverter
    fun urlFromString(string: String?): URL = URL(string)

    @TypeConverter
    fun fromDateTimePeriod(period: DateTimePeriod): String = period.toString()

    @TypeConverter
    fun dateTimePeriodFromString(string: String?): DateTimePeriod = DateTimePeriod.parse(string ?: "")

    @TypeConverter
    fun fromUri(uri: Uri?): String = uri?.toString() ?: ""

    @TypeConverter
    fun uriFromString(str: String?): Uri = Uri.parse(str)

    @TypeConverter
    fun durationFromLong(l: Long): Duration = l.toDuration(DurationUnit.MINUTES)

    @TypeConverter
    fun longFromDuration(duration: Duration): Long = duration.inWholeMinutes

    /**
     * Millisecond precision, so sub-millisecond parts of an Instant are dropped.
     */
    @TypeConverter
    fun longFromInstant(instant: Instant): Long = instant.toEpochMilliseconds()

    @TypeConverter
    fun instantFromLong(l: Long): Instant = Instant.fromEpochMilliseconds(l)
}
