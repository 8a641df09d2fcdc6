/*
 * Defines a package-internal lambda with no parameters and an empty body, returning Unit.
 */
package net.lanlatia.odinn.updater.presentation

internal val AppUpdaterLambda =  { }
