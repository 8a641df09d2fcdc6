package net.lanlatia.odinn.common.presentation.composables

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.DestinationsNavHost
import net.lanlatia.odinn.NavGraphs

/** The app's navigation host: every page of the root graph, starting at its start route. */
@Composable
fun Router() {
    DestinationsNavHost(navGraph = NavGraphs.root)
}
