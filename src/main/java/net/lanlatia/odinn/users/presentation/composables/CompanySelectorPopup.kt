/*
 * Shows a full-screen list of companies under a heading and reports the id of whichever row is
 * tapped. CompanySelector draws one ListItem per company and turns each row's no-argument click
 * into act with that company's id. The two previews build one company with a random id, one row
 * alone and one as the full screen.
 */
package net.lanlatia.odinn.users.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.util.UUID

import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.theme.OdinnTheme
import net.lanlatia.odinn.users.data.model.ApiCompany

@Composable
fun CompanySelector(
    items: List<ApiCompany>,
    act: (UUID) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.label_company_selector),
            style = MaterialTheme.typography.h2,
        )
        // Rows follow list order, and an empty list leaves only the heading.
        items.forEach {
            ListItem(item = it) {
                // Here it is the forEach company, since action takes no parameter, so each row
                // reports its own id.
                act(it.id)
            }
        }
    }
}

@Composable
fun ListItem(
    item: ApiCompany,
    action: () -> Unit = {}
) {
    // Because clickable comes after padding, the 5 dp inset is not tappable and the tap area is 50
    // dp tall.
    val mod = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .padding(5.dp)
        .clickable { action() }

    Box(
        modifier = mod,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = item.name,
            style = MaterialTheme.typography.h4,
        )
    }
}

/**
 * This preview has no OdinnTheme wrapper, unlike the one below.
 */
@Composable @Preview
fun ItemPreview() {
    ListItem(ApiCompany(UUID.randomUUID(), "Company 1"))
}

@Composable @Preview
fun ActiveCommandPreview() {
    OdinnTheme {
        CompanySelector(listOf(ApiCompany(UUID.randomUUID(), "Company 1")))
    }
}
