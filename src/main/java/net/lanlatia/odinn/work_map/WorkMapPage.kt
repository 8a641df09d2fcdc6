/*
 * Builds the work map screen: a header with back and info actions, a separator line, and a
 * zoomable map fed by the space, beacon, position and zone flows of WorkMapViewModel. Each flow is
 * collected as Compose state, so any emission recomposes the parts that read it. Pressing the info
 * button sets a local flag that opens a bottom sheet with the space name, its description and one
 * card per zone from ZoneDetail. Dismissing the sheet clears the flag again.
 */
package net.lanlatia.odinn.work_map

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.lanlatia.odinn.positioning.domain.model.Zone
import unnamed.ZoomableImage

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun WorkMapPage(navigator: DestinationsNavigator) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its flows.
    val viewModel: WorkMapViewModel = hiltViewModel()

    // space is nullable, as the safe calls below show, so the sheet must cope with it still being
    // absent.
    val space by viewModel.spaceMap.collectAsState()
    val beacons by viewModel.beacons.collectAsState()
    val position by viewModel.position.collectAsState()
    val zones by viewModel.zones.collectAsState()

    val sheetState = rememberModalBottomSheetState()
    // Plain remember does not survive a configuration change, so an open sheet closes when the
    // activity is recreated.
    var showBottomSheet by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        // zIndex(1f) on the header pieces, together with their opaque background, draws them above
        // later siblings such as the map wherever their content overlaps.
        InfoBar(
            modifier = Modifier
                .zIndex(1f)
                .background(MaterialTheme.colorScheme.background),
            space = space,
            backButtonAction = { navigator.popBackStack() },
            infoButtonAction = { showBottomSheet = true }
        )

        // The 8dp spacer and the 1dp primary-coloured Box together form the gap and divider under
        // the header.
        Spacer(
            Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .zIndex(1f)
        )

        Box(
            modifier = Modifier
                .height(1.dp)
                .background(MaterialTheme.colorScheme.primary)
                .fillMaxWidth()
                .zIndex(1f)
        )

        // This gap has no background or zIndex, so whatever overlaps it stays visible.
        Spacer(modifier = Modifier.size(8.dp))

        // In a Column without weights, fillMaxSize here takes only the height left after the
        // header rows are measured.
        ZoomableImage(
            modifier = Modifier.fillMaxSize(),
            space = space,
            beacons = beacons,
            contentDescription = null,
            position = position,
            zones = zones,
        )

        // The sheet exists only while the flag is true; hide is passed as onDismissRequest, so a
        // swipe or a scrim tap resets the flag.
        if (showBottomSheet) {
            val hide = {
                showBottomSheet = false
            }

            ModalBottomSheet(
                sheetState = sheetState,
                onDismissRequest = hide,
            ) {
                val titleText = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                val descriptionText = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal
                )

                // A null space yields an empty title rather than skipping the Text.
                Text(
                    text = space?.name ?: "",
                    style = titleText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                )

                // The description Text is emitted only when the description is both non-null and
                // non-empty.
                space?.description?.also { description ->
                    if (description.isNotEmpty()) {
                        Text(
                            text = description,
                            style = descriptionText,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = 16.dp, vertical = 5.dp),
                        )
                    }
                }

                // The section heading reuses the title style, shrunk from 24sp to 18sp.
                Text(
                    text = "Зоны",
                    style = titleText.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                )

                LazyColumn(
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each zone becomes its own stickyHeader item holding its card, with items
                    // spaced 8dp apart.
                    zones.forEach {
                        stickyHeader {
                            ZoneDetail(it)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ZoneDetail(zone: Zone) {
    // The colour is chosen by exact, case-sensitive match on constraintText: red for the first
    // literal, an opaque green for the second, and black for any other value.
    val constraintTextColor = when (zone.constraintText) {
        "Запрещено" -> Color.Red
        "Разрешено" -> Color(0xff006400)
        else -> Color.Black
    }
    Column(
        modifier = Modifier
            .background(Color(0xffe5e5e5))
            .padding(8.dp)
            .fillMaxWidth()
    ) {
        // Bottom padding appears only when a description follows, so cards without one stay
        // compact.
        Row(
            Modifier
                .padding(bottom = if (zone.description.isNotEmpty()) 10.dp else 0.dp)
                .fillMaxWidth()
        ) {
            // weight(1f) gives the name all leftover width, pushing the constraint text to the
            // right edge at its natural width.
            Text(zone.name, modifier = Modifier.weight(1f))
            Text(zone.constraintText, color = constraintTextColor)
        }
        if (zone.description.isNotEmpty()) {
            Text(zone.description)
        }
    }
}
