/*
 * Ties each fixed working-time period to the string resource that holds its label, via textRes.
 */
package net.lanlatia.odinn.users.presentation.profile.model

import net.lanlatia.odinn.R

enum class DefaultWorkingTime(val textRes : Int) {
    DAY(R.string.profile_working_time_day),
    WEEK(R.string.profile_working_time_week),
    MONTH(R.string.profile_working_time_month),
    YEAR(R.string.profile_working_time_year)
}
