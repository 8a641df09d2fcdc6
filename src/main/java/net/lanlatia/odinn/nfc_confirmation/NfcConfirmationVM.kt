/*
 * Turns UI calls and NFC tag reads into actions dispatched to NfcConfirmationStore, and exposes
 * the store's state flow to observers. Each entry point launches a coroutine in viewModelScope and
 * dispatches one action. Tag reads arrive through the NfcAdapter.ReaderCallback this class
 * implements, and their ids are converted to lowercase hex before dispatch.
 */
package net.lanlatia.odinn.nfc_confirmation

import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository
import net.lanlatia.odinn.nfc_confirmation.mvi.CheckNfcEnableState
import net.lanlatia.odinn.nfc_confirmation.mvi.CheckNfcTag
import net.lanlatia.odinn.nfc_confirmation.mvi.InitAction
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationState
import net.lanlatia.odinn.nfc_confirmation.mvi.NfcConfirmationStore
import net.lanlatia.odinn.nfc_confirmation.mvi.OnGoOutAction
import net.lanlatia.odinn.nfc_confirmation.mvi.SetNfcConfirmed
import net.lanlatia.odinn.nfc_confirmation.mvi.SetRequiredNfcTag
import timber.log.Timber
import javax.inject.Inject

@HiltViewModel
class NfcConfirmationVM @Inject constructor(
    private val store: NfcConfirmationStore,
    val commandsRepository: CommandsRepository,
) : ViewModel(),
    NfcAdapter.ReaderCallback {
    val state: StateFlow<NfcConfirmationState> = store.state
    fun initAction(activityCtx: Context) {
        viewModelScope.launch {
            // Passes this view model along with the activity context, so the store receives an
            // object that is an NfcAdapter.ReaderCallback.
            store.dispatch(InitAction(activityCtx, this@NfcConfirmationVM))
        }
    }

    fun onGoOutAction() {
        viewModelScope.launch {
            store.dispatch(OnGoOutAction)
        }
    }

    /**
     * A null tag or a null id dispatches nothing; only a non-null hex id produces a CheckNfcTag
     * action.
     */
    override fun onTagDiscovered(tag: Tag?) {
        val tagHexId = tag?.id?.toHex()
        Timber.tag("onTagDiscovered").e("onTagDiscovered: $tagHexId")
        tagHexId?.let {
            viewModelScope.launch {
                store.dispatch(CheckNfcTag(tagHexId))
            }
        }
    }

    companion object {
        /**
         * Each byte becomes two zero-padded lowercase hex digits, and negative bytes print
         * unsigned, so bytes 0x0A and -1 give "0aff".
         */
        private fun ByteArray.toHex(): String =
            joinToString("") { "%02x".format(it) }

        private val TAG: String? = NfcConfirmationVM::class.simpleName
    }

    fun onRepeatNfcCheck() {
        viewModelScope.launch {
            store.dispatch(CheckNfcEnableState)
        }
    }

    fun setRequiredNfcTag(requiredNfcTag: String) {
        viewModelScope.launch {
            store.dispatch(SetRequiredNfcTag(requiredNfcTag))
        }
    }

    fun onRepeatTagCheck() {
        viewModelScope.launch {
            // Retrying the tag check clears the confirmed result by setting it to null.
            store.dispatch(SetNfcConfirmed(null))
        }
    }
}
