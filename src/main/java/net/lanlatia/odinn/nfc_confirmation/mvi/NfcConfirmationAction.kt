/*
 * Sealed root of this feature's actions, so the reducer's when stays exhaustive.
 */
package net.lanlatia.odinn.nfc_confirmation.mvi

import net.lanlatia.odinn.base.mvi.Action

sealed interface NfcConfirmationAction : Action
