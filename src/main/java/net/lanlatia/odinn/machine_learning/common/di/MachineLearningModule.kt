/*
 * Supplies MachineLearningApi to Dagger by having the injected Retrofit instance generate an
 * implementation of that interface.
 */
package net.lanlatia.odinn.machine_learning.common.di

import dagger.Module
import dagger.Provides
import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi
import retrofit2.Retrofit

@Suppress("unused")
@Module
class MachineLearningModule {

    @Provides
    fun provideApi(retrofit: Retrofit): MachineLearningApi {
        return retrofit.create(MachineLearningApi::class.java)
    }
}
