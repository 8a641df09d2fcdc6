package net.lanlatia.odinn.process.create.presentation.model

import net.lanlatia.odinn.process.common.data.model.ApiBrigades
import net.lanlatia.odinn.process.common.data.model.ApiUser

/**
 * A performer of a process: one user, or a brigade when the template assigns manually.
 */
sealed class ProcessUserUiModel {
    abstract val name: String

    data class User(val data: ApiUser) : ProcessUserUiModel() {
        override val name: String get() = data.name
    }

    data class Brigade(val data: ApiBrigades) : ProcessUserUiModel() {
        override val name: String get() = data.name.orEmpty()
    }

    companion object {
        fun mapToUi(user: ApiUser): ProcessUserUiModel = User(user)

        fun mapToUi(brigade: ApiBrigades): ProcessUserUiModel = Brigade(brigade)
    }
}
