/*
 * Dagger module that provides one shared SharedPreferences: the default file, opened with the
 * application context so it is not bound to any activity.
 */
package net.lanlatia.odinn.preferences.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class PreferencesModule {

    // The default file, the same one PreferencesActivity edits.
    @Singleton
    @Provides
    fun providesDefaultPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
