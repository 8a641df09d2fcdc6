/*
 * Resolves Navigation back stack entries and routes to the app's TypedDestination type by taking
 * the library's generic destination lookups and casting the result. appDestination() feeds the
 * current-destination Flow, and that Flow feeds the Compose State, so all three resolve
 * destinations the same way. The deprecated members keep older call sites compiling and point them
 * to the newer names.
 */
package net.lanlatia.odinn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.ramcosta.composedestinations.spec.Route
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.startDestination

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import net.lanlatia.odinn.destinations.TypedDestination

/**
 * The cast throws ClassCastException if the library returns a destination that is not of this
 * type.
 */
val Route.startAppDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

fun NavBackStackEntry.appDestination(): TypedDestination<*> {
    return destination() as TypedDestination<*>
}

/**
 * Each emission of the current back stack entry is mapped to its destination, so the flow emits
 * again on every navigation.
 */
val NavController.appCurrentDestinationFlow: Flow<TypedDestination<*>>
    get() = currentBackStackEntryFlow.map {
        it.appDestination()
    }

@Composable
fun NavController.appCurrentDestinationAsState(): State<TypedDestination<*>?> {
    // The value is null until the flow's first emission, which is why the State type is nullable.
    return appCurrentDestinationFlow.collectAsState(null)
}

@Deprecated(
        message = "Api will be removed! Use `startAppDestination` instead.",
        replaceWith = ReplaceWith("startAppDestination")
)
val Route.startDestination: TypedDestination<*>
    get() = startDestination as TypedDestination<*>

@Deprecated(
        message = "Api will be removed! Use `appDestination()` instead.",
        replaceWith = ReplaceWith("appDestination()")
)
val NavBackStackEntry.navDestination: TypedDestination<*>
    get() = appDestination()

@Deprecated(
        message = "Api will be removed! Use `appDestination()` instead.",
        replaceWith = ReplaceWith("appDestination")
)
fun NavBackStackEntry.navDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> {
    return destination(navGraph) as TypedDestination<*>
}

@Deprecated(
        message = "Api will be removed! Use `appDestination()` instead.",
        replaceWith = ReplaceWith("appDestination")
)
fun NavBackStackEntry.appDestination(navGraph: NavGraph = NavGraphs.root): TypedDestination<*> {
    return destination(navGraph) as TypedDestination<*>
}
