/*
 * Holds the note text the user types and, on confirm, sends it as the confirmation result for a
 * leaf, marks that leaf confirmed and leaves the screen. The text lives in one MutableStateFlow.
 * updateNote and clearNote are its only writers, and isConfirmEnabled is derived from it, starting
 * false until the first mapping runs.
 */
package net.lanlatia.odinn.note

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import net.lanlatia.odinn.commands.data.model.ApiConfirmationStatus
import net.lanlatia.odinn.commands.data.model.JsonString
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository

@HiltViewModel
class NoteConfirmationViewModel @Inject constructor(
    private val commandsRepository: CommandsRepository,
) : ViewModel() {
    private val _note = MutableStateFlow("")
    val note: StateFlow<String> = _note.asStateFlow()

    // Confirmation is allowed only once some note text has been entered
    val isConfirmEnabled: StateFlow<Boolean> =
        note.map { it.isNotEmpty() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun clearNote() {
        updateNote("")
    }
    fun updateNote(newValue: String) = _note.update { newValue }

    /**
     * Sends the current note, then sets the status to confirmed, then navigates up, in that order.
     * Neither repository result is checked here, and isConfirmEnabled is not consulted, so an
     * empty note is sent as is if this is called directly.
     */
    fun confirm(leafUUID: UUID, navigator: DestinationsNavigator) {
        commandsRepository.sendConfirmationResults(
            leafUUID, JsonString.create(note.value)
        )

        commandsRepository.updateConfirmationStatus(
            leafUUID,
            ApiConfirmationStatus(ApiConfirmationStatus.ConfirmationStatus.confirmed)
        )

        navigator.navigateUp()
    }
}
