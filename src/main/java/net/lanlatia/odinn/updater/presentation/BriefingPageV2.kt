/*
 * Shows a briefing screen built from a view model's headline, body text and button caption. A
 * boolean resource picks either a side-by-side layout or a stacked layout. BriefingPageV2 collects
 * the three state flows, so each new value recomposes the screen. It then passes the strings, a
 * text size and the view model's close function to the chosen layout. In both layouts the button
 * click calls that close function.
 */
package net.lanlatia.odinn.updater.presentation

import android.text.Html
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import net.lanlatia.odinn.R
import net.lanlatia.odinn.common.presentation.composables.ActionButton
import net.lanlatia.odinn.common.presentation.theme.outer_padding
import net.lanlatia.odinn.updater.viewmodels.BriefingViewModel

@Composable
fun BriefingPageV2(vm: BriefingViewModel = viewModel()) {
    val scrollState = rememberScrollState()
    // Each collectAsState subscribes to its flow for as long as this composable is in composition
    // and triggers recomposition whenever the value changes.
    val headline by vm.headline.collectAsState()
    val text by vm.text.collectAsState()
    val button by vm.button.collectAsState()
    val isHelmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)
    // The size is computed once, on first composition, and then kept: 28 when is_helmet is true,
    // 14 otherwise.
    val textSize  by remember { mutableStateOf(if (isHelmet) 28f else 14f) }
    val helmet = LocalContext.current.resources.getBoolean(R.bool.is_helmet)

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background)
    {
        // A true resource gives the side-by-side layout; false gives the stacked one.
        when(helmet)
        {
            // The bound reference vm::close becomes onPressed, so pressing the button calls close
            // on this view model instance.
            true -> HorizontalBriefingV2(headline, text, button, textSize, vm::close)
            else -> VerticalBriefingV2(headline, text, button, textSize, vm::close)
        }
    }
}

@Composable
fun HorizontalBriefingV2(
    headline: String,
    text: String,
    button: String,
    textSize: Float,
    onPressed: () -> Unit = {},
)
{
    Row(modifier = Modifier.fillMaxSize())
    {
        // The weights 1 and 0.7 split the row width, giving this column about 1/1.7 ≈ 59% and the
        // headline/button column about 41%.
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
        {
            BriefingText(briefingText = text)
        }
        Column(modifier = Modifier
            .weight(0.7f)
            .fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start)
        {
            Text(text = headline, style = MaterialTheme.typography.h2)
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The requester is remembered so the same instance stays attached to the button.
                // The effect, keyed on it, runs once after the first composition and moves focus
                // to the button.
                val fr = remember { FocusRequester() }
                LaunchedEffect(fr) {
                    fr.requestFocus()
                }
                net.lanlatia.odinn.common.presentation.composables.ActionButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(fr),
                    caption = button,
                    onClick = { onPressed() }
                )
            }
        }
    }
}

@Composable
fun VerticalBriefingV2(
    headline: String,
    text: String,
    button: String,
    textSize: Float,
    onPressed: () -> Unit = {},
)
{
    // SpaceBetween places the headline-and-text group at the top and the button group at the
    // bottom.
    Column(
        modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

            Text(text = headline, style = MaterialTheme.typography.h2)
            // The factory creates the TextView once. The update block reapplies the size (TextView
            // treats it as sp) and the HTML-parsed body whenever recomposition passes new values.
            AndroidView(factory = { context ->
                TextView(context)
            }, modifier = Modifier
                .fillMaxWidth()
                .padding(outer_padding), update = { view ->
                view.textSize = textSize
                view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
            })
        }
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

            // This button has no focus requester, so nothing focuses it when the screen opens.
            ActionButton(
                modifier = Modifier.fillMaxWidth(),
                caption = button,
                onClick = { onPressed() }
            )
        }

    }
}
