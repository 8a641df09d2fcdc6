package net.lanlatia.odinn.users.presentation.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import net.lanlatia.odinn.users.data.model.UserStatus
import net.lanlatia.odinn.users.data.model.toUiStatus

// A bordered, padded column that lists every user status as a radio button with its label.
@Composable
private fun ChooseStatusFlowLayout(
    state: UserCreateState,
    shape: Shape = RoundedCornerShape(10.dp),
    onStatusSelected: (UserStatus) -> Unit,
) {
    // Padding comes last so the 12dp inset sits inside the border, and the border is drawn on the
    // outer edge of the filled shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background, shape)
            .clip(shape)
            .border(1.dp, Color.Gray, shape)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows follow list order; if selectedStatus equals none of them, no button shows as
        // selected.
        state.statuses.forEach { status ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically, // center in row
                horizontalArrangement = Arrangement.Start
            ) {
                // Clicking only reports the status, even one already selected; the highlighted
                // button changes only when the caller updates selectedStatus.
                RadioButton(
                    selected = state.selectedStatus == status,
                    onClick = { onStatusSelected(status) }
                )
                Text(
                    text = status.toUiStatus(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
