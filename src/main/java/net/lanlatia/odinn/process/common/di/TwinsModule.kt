/*
 * Dagger module that builds TwinsApi from a separate Retrofit binding and wraps it in a singleton
 * TwinRepositoryImpl.
 */
package net.lanlatia.odinn.process.common.di

import dagger.Module
import dagger.Provides
import net.lanlatia.odinn.process.common.data.remote.TwinsApi
import net.lanlatia.odinn.process.common.data.repository.TwinRepository
import net.lanlatia.odinn.process.common.data.repository.TwinRepositoryImpl
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton

@Module
class TwinsModule {

    @Provides
    @Singleton
    fun providesTwinsApi(@Named("twins") retrofit: Retrofit): TwinsApi =
        retrofit.create(TwinsApi::class.java)

    /**
     * Only the API is passed here, so the repository runs on its default Dispatchers.IO.
     */
    @Provides
    @Singleton
    fun providesTwinsRepository(twinsApi: TwinsApi): TwinRepository =
        TwinRepositoryImpl(twinsApi)
}
