/*
 * Shows the settings screen by reading six boolean section flags from the default shared
 * preferences. If every flag is false, it shows a support label in place of the preferences
 * container. Otherwise it hides the label and hosts PreferencesFragment in that container, which
 * then hides the individual sections whose flags are false.
 */
package net.lanlatia.odinn.preferences.presentation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import net.lanlatia.odinn.R

class PreferencesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.preferences_activity)
        supportActionBar?.hide()
        val backButton = findViewById<ImageView>(R.id.back_button)!!
        backButton.setOnClickListener {
            this.onBackPressedDispatcher.onBackPressed()
        }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Each missing flag defaults to true, so with no stored flags the preferences are shown
        // rather than the support label.
        val lora = sharedPreferences.getBoolean("lora_settings", true)
        val pos = sharedPreferences.getBoolean("positioning_settings", true)
        val server = sharedPreferences.getBoolean("server_settings", true)
        val users = sharedPreferences.getBoolean("users_settings", true)
        val helmet = sharedPreferences.getBoolean("helmet_settings", true)
        val audio = sharedPreferences.getBoolean("audio_settings", true)
        // Only the all-false case hides the container: a single true flag, for example only
        // audio_settings, is enough to take the else branch.
        if (
            !lora && !pos && !server && !users && !helmet && !audio) {
            findViewById<TextView>(R.id.support_label)!!.visibility= View.VISIBLE
            findViewById<FrameLayout>(R.id.preferences_container)!!.visibility=View.GONE
        } else {
            findViewById<TextView>(R.id.support_label)!!.visibility= View.GONE
            findViewById<FrameLayout>(R.id.preferences_container)!!.visibility= View.VISIBLE
            // On recreation the fragment manager restores the existing fragment from saved state,
            // so the fragment is added only on first creation; commitNow attaches it
            // synchronously, before onCreate returns.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.preferences_container, PreferencesFragment.newInstance())
                    .commitNow()
            }
        }
    }
}
