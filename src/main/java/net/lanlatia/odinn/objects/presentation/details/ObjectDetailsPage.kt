/*
 * Shows one object's details: a back toolbar, then either a spinner or the object's name, creation
 * and update times, template fields and change log. ObjectDetailsPage reads state from
 * ObjectDetailsViewModel and passes it down, so the layout composables depend only on
 * ObjectDetailState. isLoading picks between LoaderPage and ObjectDetailsContent. Every nullable
 * value falls back to an empty string, so the layout can render before any details arrive.
 */
package net.lanlatia.odinn.objects.presentation.details

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.time.Instant
import java.util.UUID
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.NavigationIcon
import net.lanlatia.odinn.common.presentation.composables.Toolbar
import net.lanlatia.odinn.common.utils.toLocalDateTime
import net.lanlatia.odinn.common.utils.toNotificationsDateTime
import net.lanlatia.odinn.process.common.data.model.ApiObjectField
import net.lanlatia.odinn.process.common.data.model.ApiObjectLog

/**
 * Navigation entry point: it collects the view model's state and maps the toolbar's back click to
 * popping the back stack.
 */
@Destination
@Composable
fun ObjectDetailsPage(
    objectId: UUID,
    navigator: DestinationsNavigator,
    viewModel: ObjectDetailsViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the page each time stateFlow emits a new ObjectDetailState.
    val state by viewModel.stateFlow.collectAsState()

    ObjectDetailsLayout(state = state, onBackClicked = { navigator.popBackStack() })
}

@Composable
fun ObjectDetailsLayout(
    state: ObjectDetailState,
    onBackClicked: () -> Unit,
) {
    // The whole page, toolbar included, scrolls as one column, so long field lists and logs stay
    // reachable.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Toolbar(
            navigationIcon = NavigationIcon.Back,
            onNavigationIconClick = onBackClicked,
            title = stringResource(id = R.string.title_about_object_page),
        )

        // While loading, the spinner replaces all content below the toolbar. No partial details
        // are shown.
        if (state.isLoading) {
            LoaderPage()
        } else {
            ObjectDetailsContent(state = state)
        }
    }
}

@Composable
fun ObjectDetailsContent(state: ObjectDetailState) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // A null objectDetail gives an empty name rather than a crash, so content can show before
        // details load.
        Text(
            text = state.objectDetail?.name.orEmpty(),
            fontSize = 24.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The timestamp must be ISO-8601 instant text, because Instant.parse throws on anything
        // else. It is converted to local time and then formatted. A null timestamp leaves only the
        // label.
        Text(
            text = "Создан: ${state.objectDetail?.createdAt?.run {
                Instant.parse(this).toLocalDateTime().toNotificationsDateTime()
            }.orEmpty()}",
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = "Обновлен: ${state.objectDetail?.updatedAt?.run {
                Instant.parse(this).toLocalDateTime().toNotificationsDateTime()
            }.orEmpty()}",
            fontSize = 14.sp,
        )

        // A missing detail or template gives an empty list, so the fields block and its top spacer
        // are skipped.
        val fields = state.objectDetail?.template?.fields.orEmpty()

        if (fields.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))

            fields.forEach { field ->
                FieldItem(field = field)
            }
        }

        // The log heading and items appear only when at least one log entry exists.
        if (state.objectLogs.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Лог изменений полей",
                fontSize = 24.sp,
            )

            Spacer(modifier = Modifier.height(6.dp))

            state.objectLogs.forEach { objectLog ->
                ObjectLogItem(objectLog)
            }
        }
    }
}

/**
 * Renders a single template field as its title followed by a colon, with spacing below.
 */
@Composable
fun FieldItem(field: ApiObjectField) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "${field.title}: ",
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))
    }
}

/**
 * One log entry in a bordered card. The same shape drives background, clip and border so their
 * corners match. Padding comes last so the text sits inside the border.
 */
@Composable
fun ObjectLogItem(objectLogItem: ApiObjectLog, shape: Shape = RoundedCornerShape(10.dp)) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background, shape = shape)
            .clip(shape = shape)
            .border(1.dp, Color.Blue, shape)
            .padding(12.dp)
    ) {
        Text(
            text = objectLogItem.user?.name.orEmpty(),
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // A null updatedAt yields an empty line, but the spacers still keep the card's layout
        // fixed.
        Text(
            text = objectLogItem.updatedAt?.run {
                Instant.parse(this).toLocalDateTime().toNotificationsDateTime()
            }.orEmpty(),
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = objectLogItem.field.orEmpty(),
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The previous and new values come from change. A null change shows both labels with no
        // values.
        Text(
            text = "Было: ${objectLogItem.change?.old.orEmpty()}",
            fontSize = 14.sp,
        )

        Spacer(modifier = Modifier.height(6.dp))

        Text(
            text = "Стало: ${objectLogItem.change?.new.orEmpty()}",
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun LoaderPage(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary,
        )
    }
}
