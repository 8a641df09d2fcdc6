/*
 * Wraps a list of typed destinations as a navigation graph spec and indexes them by route.
 */
package net.lanlatia.odinn

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

import net.lanlatia.odinn.destinations.TypedDestination

data class NavGraph(
        override val route: String,
        override val startRoute: Route,
        val destinations: List<TypedDestination<*>>,
        override val nestedNavGraphs: List<NavGraph> = emptyList(),
) : NavGraphSpec {
    /**
     * This map is built once, at construction; if two destinations share a route, only the last
     * one is kept.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> = destinations.associateBy { it.route }
}
