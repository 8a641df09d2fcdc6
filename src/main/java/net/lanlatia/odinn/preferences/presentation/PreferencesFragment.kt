/*
 * Inflates the preference screen from XML and hides each category whose matching flag in the
 * shared preferences is false, reading the same six keys as PreferencesActivity. The preferences
 * must be set from the resource first, because findPreference searches only that inflated
 * hierarchy.
 */
package net.lanlatia.odinn.preferences.presentation

import android.os.Bundle
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import net.lanlatia.odinn.R

class PreferencesFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // Both a null sharedPreferences and a missing key yield true, so categories stay visible
        // by default.
        val lora = preferenceManager.sharedPreferences?.getBoolean("lora_settings", true) ?: true
        val pos = preferenceManager.sharedPreferences?.getBoolean("positioning_settings", true) ?: true
        val server = preferenceManager.sharedPreferences?.getBoolean("server_settings", true) ?: true
        val users = preferenceManager.sharedPreferences?.getBoolean("users_settings", true) ?: true
        val helmet = preferenceManager.sharedPreferences?.getBoolean("helmet_settings", true) ?: true
        val audio = preferenceManager.sharedPreferences?.getBoolean("audio_settings", true) ?: true
        // Category keys differ from flag keys, for example pos pairs with positioning_settings; a
        // key absent from the XML makes findPreference return null, and the assignment is skipped.
        findPreference<PreferenceCategory>("lora")?.isVisible = lora
        findPreference<PreferenceCategory>("pos")?.isVisible = pos
        findPreference<PreferenceCategory>("users")?.isVisible = users
        findPreference<PreferenceCategory>("server")?.isVisible = server
        findPreference<PreferenceCategory>("helmet")?.isVisible = helmet
        findPreference<PreferenceCategory>("audio")?.isVisible = audio
    }

    companion object {
        fun newInstance() = PreferencesFragment()
    }
}
