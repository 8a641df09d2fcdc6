package net.lanlatia.odinn.commands.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.lanlatia.odinn.commands.data.model.ApiLegacyCommand
import net.lanlatia.odinn.commands.presentation.entities.CommandFileUi
import net.lanlatia.odinn.common.presentation.composables.AdjustableLazyColumn
import net.lanlatia.odinn.common.presentation.ui.FileMimeType

@Composable
fun CommandFilesLayout(
    items: List<CommandFileUi>,
    onClick: (files: List<CommandFileUi>, startFileIndex: Int) -> Unit,
) {
    AdjustableLazyColumn(
        items = items,
        pickItemMinHeight = 200.dp,
        pickItemStyle = 40.dp
    ) { file, i ->
        val context = LocalContext.current
        Text(
            text = when (file.mimeType) {
                FileMimeType.IMAGE_JPEG, FileMimeType.IMAGE_PNG, FileMimeType.IMAGE_TIFF, FileMimeType.IMAGE_GIF -> {
                    "Изображение"
                }

                FileMimeType.VIDEO_MP4, FileMimeType.VIDEO_MPEG, FileMimeType.VIDEO_QUICKTIME -> {
                    "Видео"
                }

                // PDF and unknown types share the generic "Файл" label.
                FileMimeType.PDF, FileMimeType.UNKNOWN -> {
                    "Файл"
                }
            },
            modifier = Modifier
                .padding(bottom = 8.dp)
                .clickable(
                    onClick = { onClick(items, i) },
                ),
            color = Color(0xFF0D6EFD),
            fontSize = 14.sp,
            textDecoration = TextDecoration.Underline
        )
    }
}

private fun formatSection(legacyCmd: ApiLegacyCommand): String {
    // Flags are checked in order and the first true one wins, so А outranks Б and В. When none is
    // true (false or null), the section falls back to "Г".
    val sectionSymbol = when {
        legacyCmd.task.template.hasSectionA == true -> "А"
        legacyCmd.task.template.hasSectionB == true -> "Б"
        legacyCmd.task.template.hasSectionC == true -> "В"
        else -> "Г"
    }
    // A missing loco or section number becomes 0, which renders as "№00000000".
    val sectionIndex = when (sectionSymbol) {
        "А" -> legacyCmd.project.loco?.sectionANumber
        "Б" -> legacyCmd.project.loco?.sectionBNumber
        "В" -> legacyCmd.project.loco?.sectionCNumber
        "Г" -> legacyCmd.project.loco?.sectionDNumber
        else -> null
    } ?: 0
    // padStart pads to at least eight digits and never truncates, so 123 in section А gives
    // "№00000123 (А)", while a longer number is shown in full.
    return "№${sectionIndex.toString().padStart(8, '0')} ($sectionSymbol)"
}

@Composable
fun Separator() {
    Box(
        modifier = Modifier
            .height(1.dp)
            .background(
                color = MaterialTheme.colors.primary,
            )
            .fillMaxWidth(),
    )
}
