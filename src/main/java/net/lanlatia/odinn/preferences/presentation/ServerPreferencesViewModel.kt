/*
 * Holds an editable server address as observable state. At creation it loads server_address from
 * the injected SharedPreferences, with null or missing read as an empty string. changeUrl updates
 * only the in-memory value, and applyUrl writes the current value back, so edits are not stored
 * until applyUrl is called.
 */
package net.lanlatia.odinn.preferences.presentation

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ServerPreferencesViewModel @Inject constructor(
    private val pref: SharedPreferences
) : ViewModel() {

    private val _serverUrl = MutableStateFlow("")
    val serverUrl: StateFlow<String> = _serverUrl.asStateFlow()

    init {
        val initialServerUrl = pref.getString("server_address", "") ?: ""
        _serverUrl.update {
            initialServerUrl
        }
    }

    fun changeUrl(url:String) {
        _serverUrl.update {
            url
        }
    }

    fun applyUrl() {
        // The core-ktx edit block defaults to apply, so the write is asynchronous.
        pref.edit {
            putString("server_address", serverUrl.value)
        }
    }

}
