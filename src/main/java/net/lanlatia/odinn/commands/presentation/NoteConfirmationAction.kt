/*
 * Opens the note confirmation page for a leaf and passes only its UUID; no view model state is
 * read or changed here.
 */
package net.lanlatia.odinn.commands.presentation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.util.UUID
import net.lanlatia.odinn.destinations.NoteConfirmationPageDestination

internal class NoteConfirmationAction(
    private val navigator: DestinationsNavigator,
) : (UUID) -> Unit {
    override fun invoke(leafUuid: UUID) {
        navigator.navigate(NoteConfirmationPageDestination(leafUuid))
    }
}
