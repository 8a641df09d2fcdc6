/*
 * Maps command and process values to visuals: ConfirmationIcons picks a drawable for a
 * confirmation type id and can add a video-required icon beside it. The two extension functions
 * map a ProcessStatus, or a task conditional entity name, to a fixed Color. None of these hold
 * state, and each is a plain lookup with no required call order.
 */
package net.lanlatia.odinn.common_commands.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.R
import net.lanlatia.odinn.process.common.domain.model.ProcessStatus

@Composable
fun ConfirmationIcons(
    modifier: Modifier = Modifier,
    confirmationTypeId: String,
    videoIsRequired: Boolean,
    iconSize: Dp = 24.dp
) {
    // Matching is exact and case-sensitive, so any unknown id, including an empty one, falls back
    // to the question icon. The three serial/parallel ids share one drawable.
    val confirmationIconRes = when (confirmationTypeId) {
        "instruction" -> R.drawable.ic_confirmation_instruction
        "position" -> R.drawable.ic_confirmation_position
        "barcode" -> R.drawable.ic_confirmation_barcode
        "checklist" -> R.drawable.ic_confirmation_checklist
        "external" -> R.drawable.ic_confirmation_external
        "button" -> R.drawable.ic_confirmation_button
        "photo" -> R.drawable.ic_confirmation_photo
        "serial_or" -> R.drawable.ic_confirmation_parallel
        "parallel_or" -> R.drawable.ic_confirmation_parallel
        "parallel_and" -> R.drawable.ic_confirmation_parallel
        "note" -> R.drawable.ic_confirmation_note
        else -> R.drawable.ic_confirmation_question
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(confirmationIconRes),
            contentDescription = "Confirmation Type",
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )

        // The spacer is added only together with the second icon, so a lone confirmation icon gets
        // no trailing gap.
        if (videoIsRequired) {
            Spacer(Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.ic_command_video_is_required),
                contentDescription = "Video is required",
                modifier = Modifier.size(iconSize),
                tint = Color.White
            )
        }
    }
}

/**
 * The when has no else branch, so it must stay exhaustive: a new ProcessStatus value fails
 * compilation until it gets a color here. Several statuses share the same color.
 */
fun ProcessStatus.getStatusColor(): Color {
    return when (this) {
        ProcessStatus.DRAFT -> Color(0xFF6C757D)
        ProcessStatus.CREATED -> Color(0XFF3C454C)
        ProcessStatus.ASSIGNED -> Color(0xFF212529)
        ProcessStatus.AVAILABLE -> Color(0xFF6C757D)
        ProcessStatus.STARTED -> Color(0xFF0D6EFD)
        ProcessStatus.PAUSED -> Color(0xFF6C757D)
        ProcessStatus.PARTLY -> Color(0XFFFC03AD)
        ProcessStatus.REVIEW -> Color(0xFF40E0D0)
        ProcessStatus.CLOSED -> Color(0xFF198754)
        ProcessStatus.REJECTED -> Color(0xFFFFC107)
        ProcessStatus.CANCELED -> Color(0xFFDC3534)
        ProcessStatus.DELETED -> Color(0xFF6C757D)
    }
}

fun String.getTaskConditionalEntityColor():Color{
    // The input is lowercased first, so "OR" and "or" both match. "or" and "and" share one color,
    // and any other string, including an empty one, gets the default.
    return when(this.lowercase()){
        "start" -> Color(0xFF198754)
        "or" -> Color(0xFFFFC107)
        "and" -> Color(0xFFFFC107)
        "end" -> Color(0xFFDC3534)
        else -> Color(0xFF0D6EFD)
    }
}
