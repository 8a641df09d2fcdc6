/*
 * Represents a working-time choice as either one of the fixed DefaultWorkingTime periods or an
 * arbitrary interval. Both cases expose a WorkingTimeInterval, so callers read it without checking
 * which case they hold.
 */
package net.lanlatia.odinn.users.presentation.profile.model

import net.lanlatia.odinn.users.domain.model.WorkingTimeInterval

sealed class WorkingTimeUi {

    abstract val workingTimeInterval: WorkingTimeInterval

    data class Default(val type : DefaultWorkingTime) : WorkingTimeUi(){
        override val workingTimeInterval: WorkingTimeInterval
            get() {
              // The when covers every enum constant, so adding a DefaultWorkingTime constant fails
              // to compile until it is mapped here.
              return when(type) {
                   DefaultWorkingTime.DAY ->  WorkingTimeInterval.day
                   DefaultWorkingTime.WEEK ->  WorkingTimeInterval.week
                   DefaultWorkingTime.MONTH ->  WorkingTimeInterval.month
                   DefaultWorkingTime.YEAR ->  WorkingTimeInterval.year
               }
            }

    }
    data class Custom(override val workingTimeInterval: WorkingTimeInterval) : WorkingTimeUi()
}
