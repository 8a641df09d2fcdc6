package net.lanlatia.odinn.base.mvi

/**
 * Represents an action (intent) that a user or the system wants to perform.
 * Each specific action in the application should implement this interface.
 *
 * For example, "IncrementCounterAction" or "FetchDataAction".
 */
interface Action
