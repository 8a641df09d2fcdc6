/*
 * Holds four shared composable lambdas, each stored in an internal var on one object: three tinted
 * toolbar icons for adding a process, sorting and filtering, and one rendering of CommandContent
 * filled with fixed sample state. Any caller that reads a field gets the same lambda instance. The
 * icons take MaterialTheme.colors.primary, so their color follows whichever Material theme
 * encloses the place where they are drawn.
 */
package net.lanlatia.odinn.new_commands.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import java.time.Instant
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.new_commands.domain.NewCommandItem
import net.lanlatia.odinn.new_commands.domain.NewCommandUiState
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

@Suppress("unused")
internal object `ComposableSingletons$NewCommandPageKt` {
    internal var `lambda-1`: @Composable () -> Unit = @Composable {
        // The second argument is the content description, the label accessibility services read
        // out for this icon.
        Icon(
            Icons.Filled.Add,
            "New process",
            tint = MaterialTheme.colors.primary
        )
    }

    internal var `lambda-2`: @Composable () -> Unit = @Composable {
        Icon(
            Icons.AutoMirrored.Filled.Sort,
            "Sort",
            tint = MaterialTheme.colors.primary
        )
    }

    /**
     * This icon comes from an app drawable through painterResource rather than from the Icons set,
     * so the R.drawable reference must resolve when the app is built.
     */
    internal var `lambda-3`: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.ic_filter_alt_24px),
            "Filter",
            tint = MaterialTheme.colors.primary
        )
    }

    // Preview content with sample command items
    internal var `lambda-4`: @Composable () -> Unit = @Composable {
        // UUID.randomUUID() and Instant.now() run each time this lambda runs, so ids and
        // timestamps differ on every call. Arguments to NewCommandItem are passed by position, so
        // their meaning depends on its parameter order. The two boolean flags run true/true,
        // false/true and then false/false twice, giving the rendered lists a mix of flag
        // combinations. The first two items go to myCommands and the last two to
        // availableCommands. With isProgress false and isAvailableCommandsVisible true, both lists
        // are shown and no progress state is set.
        CommandContent(
            uiState = NewCommandUiState(
                myCommands = listOf(
                    NewCommandItem(
                        UUID.randomUUID(),
                        "Забрать ТМЦ со склада",
                        ProcessStatus.AVAILABLE,
                        UUID.randomUUID(),
                        "1",
                        "00:00",
                        null,
                        true,
                        true,
                        Instant.now(),
                        Instant.now(),
                        null,
                    ),
                    NewCommandItem(
                        UUID.randomUUID(),
                        "Перейти на сборочный участок",
                        ProcessStatus.AVAILABLE,
                        UUID.randomUUID(),
                        "2",
                        "00:00",
                        null,
                        false,
                        true,
                        Instant.now(),
                        Instant.now(),
                        null,
                    ),
                ),
                availableCommands = listOf(
                    NewCommandItem(
                        UUID.randomUUID(),
                        "Проверка наличия картриджа",
                        ProcessStatus.AVAILABLE,
                        UUID.randomUUID(),
                        "3",
                        "00:00",
                        null,
                        false,
                        false,
                        Instant.now(),
                        Instant.now(),
                        null,
                    ),
                    NewCommandItem(
                        UUID.randomUUID(),
                        "Фото картриджа",
                        ProcessStatus.AVAILABLE,
                        UUID.randomUUID(),
                        "4",
                        "00:00",
                        null,
                        false,
                        false,
                        Instant.now(),
                        Instant.now(),
                        null,
                    ),
                ),
                isProgress = false,
                isAvailableCommandsVisible = true,
                canCreateNewProcess = true,
                userId = null,
            ),
            actions = NewCommandPageActions(),
        )
    }
}
