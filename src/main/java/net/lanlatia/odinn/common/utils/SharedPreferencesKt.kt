package net.lanlatia.odinn.common.utils

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

/**
 * The value of the string preference [key], first as it stands and then each time it changes.
 */
fun SharedPreferences.getStringFlow(key: String, defaultValue: String?): Flow<String?> = callbackFlow {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changedKey ->
        if (changedKey == key || changedKey == null) trySend(prefs.getString(key, defaultValue))
    }
    registerOnSharedPreferenceChangeListener(listener)
    trySend(getString(key, defaultValue))
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}.conflate()
