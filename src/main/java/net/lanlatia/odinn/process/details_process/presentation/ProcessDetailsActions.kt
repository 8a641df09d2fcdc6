/*
 * Groups the callbacks for the process details screen; each one defaults to a no-op, so a default
 * instance, as used in the preview, ignores every click.
 */
package net.lanlatia.odinn.process.details_process.presentation

import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.process.common.data.model.ApiCommand

internal data class ProcessDetailsActions(
  val onCommandClick: (ApiCommand) -> Unit = {},
  val onCommandFileClickIndex: (List<CommandFileUi>,Int) ->Unit = { _, _ ->
    },
  val onBackClicked: () -> Unit = {},
)
