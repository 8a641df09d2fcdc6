package net.lanlatia.odinn.common.presentation.events

/**
 * Marker for one-off UI events (navigation and the like) that a view model hands to its page
 * through an [EventQueue].
 */
interface Event
