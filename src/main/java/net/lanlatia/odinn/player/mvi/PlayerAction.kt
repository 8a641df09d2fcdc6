/*
 * Sealed, so the reducer's when over these actions stays exhaustive.
 */
package net.lanlatia.odinn.player.mvi

import net.lanlatia.odinn.base.mvi.Action

sealed interface PlayerAction : Action
