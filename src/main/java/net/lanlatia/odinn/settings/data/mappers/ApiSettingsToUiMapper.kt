/*
 * Builds the settings UI flags from the API settings by reading each setting's value. Five
 * settings are read directly, while createProcessSettings and isCommentForReject may be absent and
 * then count as false, so the UI always gets a definite flag.
 */
package net.lanlatia.odinn.settings.data.mappers

import javax.inject.Inject

import net.lanlatia.odinn.common.domain.ToUiMapper
import net.lanlatia.odinn.settings.data.model.ApiSettings
import net.lanlatia.odinn.settings.presentation.entities.SettingsUi

class ApiSettingsToUiMapper @Inject constructor() : ToUiMapper<ApiSettings, SettingsUi> {
    override fun mapToUi(dataEntity: ApiSettings): SettingsUi {
        // The first five settings are dereferenced without a null check, so their declared types
        // must stay non-null.
        return SettingsUi(
            isCallsVisible = dataEntity.calls.value,
            isNormatVisible = dataEntity.normat.value,
            isAvailableCommandsVisible = dataEntity.availableCommands.value,
            isPositioningVisible = dataEntity.positioning.value,
            isRatingVisible = dataEntity.ratingSettings.value,
            canProcessCreate = dataEntity.createProcessSettings?.value ?: false,
            isCommentForReject = dataEntity.isCommentForReject?.value ?: false

        )
    }
}
