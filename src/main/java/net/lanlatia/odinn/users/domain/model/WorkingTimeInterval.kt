/*
 * A span of working time has a start and an optional end. The presets each start a fixed number of
 * days before the moment they are read, and leave `to` null.
 */
package net.lanlatia.odinn.users.domain.model

import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

data class WorkingTimeInterval(val from: LocalDateTime, val to: LocalDateTime?) {

    companion object {
        /**
         * This is a getter, not a stored value, so each read checks the clock again and two reads
         * give different starts.
         */
        val day: WorkingTimeInterval
            get() {
                // The days are subtracted from the Instant before it is turned into UTC local
                // time, so one day is exactly 24 hours.
                val fromLocal = Clock.System.now().minus(1.days).toLocalDateTime(TimeZone.UTC)
                return WorkingTimeInterval(
                    from = fromLocal,
                    to = null,
                )
            }

        val week: WorkingTimeInterval
            get() {
                val fromLocal = Clock.System.now().minus(7.days).toLocalDateTime(TimeZone.UTC)
                return WorkingTimeInterval(
                    from = fromLocal,
                    to = null,
                )
            }

        val month: WorkingTimeInterval
            get() {
                // A month is a flat 30 days and a year a flat 365, not calendar months or years.
                val fromLocal = Clock.System.now().minus(30.days).toLocalDateTime(TimeZone.UTC)
                return WorkingTimeInterval(
                    from = fromLocal,
                    to = null,
                )
            }

        val year: WorkingTimeInterval
            get() {
                val fromLocal = Clock.System.now().minus(365.days).toLocalDateTime(TimeZone.UTC)

                return WorkingTimeInterval(
                    from = fromLocal,
                    to = null,
                )
            }
    }
}
