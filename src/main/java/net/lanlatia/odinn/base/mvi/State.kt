package net.lanlatia.odinn.base.mvi

/**
 * Represents the complete state of the application at a given moment.
 *
 * Implementations should be immutable data classes.
 */
interface State
