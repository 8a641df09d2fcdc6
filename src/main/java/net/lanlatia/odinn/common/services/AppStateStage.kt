/*
 * One history node: a stage plus a mutable link to its predecessor.
 */
package net.lanlatia.odinn.common.services

data class AppStateStage(
    val current: AppStages = AppStages.Splash,
    var previous: AppStateStage? = null,
)
