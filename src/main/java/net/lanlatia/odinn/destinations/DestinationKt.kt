package net.lanlatia.odinn.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Handy typealias of [TypedDestination] when the type of the navigation arguments doesn't matter.
 */
typealias Destination = TypedDestination<*>

/**
 * A destination of this app's navigation graph, whose navigation arguments are of type [T].
 */
typealias TypedDestination<T> = DestinationSpec<T>
