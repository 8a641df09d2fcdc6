/*
 * Provides the process-wide WorkManager. The module's own name shadows androidx.work.WorkManager,
 * so that type is written fully qualified.
 */
package net.lanlatia.odinn.common.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module()
class WorkManager {
    @Provides
    @Singleton
    fun providesWorkManager(@ApplicationContext context: Context): androidx.work.WorkManager =
        androidx.work.WorkManager.getInstance(context)
}
