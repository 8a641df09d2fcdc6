/*
 * Wraps the device's default NFC adapter. The availability and enabled checks fetch the adapter
 * again on each call. enableNfcReading finds the hosting Activity, then on the main dispatcher
 * starts NFC-A reader mode with the caller's callback and sets up foreground dispatch back to that
 * same activity. isReadingMode records whether reading was requested, and nfcData exposes a
 * StateFlow that starts as null.
 */
package net.lanlatia.odinn.nfc_confirmation.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.tech.NfcA
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class NfcAdapterFactory @Inject constructor(
    private val context: Context
) {
    private var nfcAdapter: NfcAdapter? = null
    private val _nfcData: MutableStateFlow<NfcData?> = MutableStateFlow(null)
    /**
     * SupervisorJob keeps a failed child from cancelling the scope; Dispatchers.Main puts adapter
     * calls on the UI thread.
     */
    private val scopeMain = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var isReadingMode: Boolean = false
    val nfcData: StateFlow<NfcData?> = _nfcData

    init {
        setNfcAdapter()
    }

    /**
     * getDefaultAdapter returns null on devices without NFC hardware, so a null here means no
     * module.
     */
    private fun setNfcAdapter() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(context)
    }

    fun isNfcModuleAvailable(): Boolean {
        setNfcAdapter()
        return nfcAdapter != null
    }

    fun isNfcEnabled(): Boolean {
        setNfcAdapter()
        // Both a null adapter and a switched-off adapter yield false.
        return nfcAdapter?.isEnabled == true
    }

    companion object {
        data class NfcData(val id: String)

        private val TAG = NfcAdapterFactory::class.simpleName.orEmpty()
    }

    suspend fun enableNfcReading(activityCtx: Context, readerCallback: NfcAdapter.ReaderCallback) {
        val activity = findActivity(activityCtx)
        // The flag is set even if the adapter is null; it is cleared again if enabling fails below.
        isReadingMode = true
        withContext(scopeMain.coroutineContext) {
            nfcAdapter?.let { adapter ->
                try {
                    // FLAG_READER_NFC_A restricts polling to NFC-A tags, and the null extras leave
                    // reader options at their defaults.
                    adapter.enableReaderMode(
                        activity,
                        readerCallback,
                        NfcAdapter.FLAG_READER_NFC_A,
                        null
                    )
                    enableNfcForegroundDispatch(adapter, activity)
                } catch (e: Exception) {
                    isReadingMode = false
                    Timber.tag(TAG).e("enableNfcReading: $e")
                    e.printStackTrace()
                }
            }
        }
    }

    suspend fun disableNfcReading() {
        withContext(scopeMain.coroutineContext) {
            isReadingMode = false
        }
    }

    /**
     * Tries to find the parent `Activity` for a given [Context]
     */
    private tailrec fun findActivity(ctx: Context): Activity = when (ctx) {
        is Activity -> ctx
        is ContextWrapper -> findActivity(ctx.baseContext)
        else -> error("Permissions should be called in the context of an Activity")
    }

    private fun enableNfcForegroundDispatch(adapter: NfcAdapter, activity: Activity) {
        // Targeting the activity's own class with SINGLE_TOP hands tag intents to the running
        // instance instead of starting a new one.
        val intent = Intent(activity, activity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per activity;
        // FLAG_IMMUTABLE keeps receivers from altering it.
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val techListsArray = arrayOf(
            arrayOf(
                NfcA::class.java.name
            )
        )
        // A null filter array combined with this tech list dispatches any tag that exposes NfcA.
        adapter.enableForegroundDispatch(activity, pendingIntent, null, techListsArray)
    }
}
