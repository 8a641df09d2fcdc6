/*
 * Destinations without navigation arguments, usable directly as a navigation Direction.
 */
package net.lanlatia.odinn.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
