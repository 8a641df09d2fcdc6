/*
 * Dagger module that creates ProcessApi from the unqualified Retrofit binding and passes it, with
 * TemplatingApi, into one ProcessRepositoryImpl.
 */
package net.lanlatia.odinn.process.common.di

import dagger.Module
import dagger.Provides
import net.lanlatia.odinn.process.common.data.remote.ProcessApi
import net.lanlatia.odinn.process.common.data.repository.ProcessRepositoryImpl
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository
import net.lanlatia.odinn.templates.data.TemplatingApi
import retrofit2.Retrofit
import javax.inject.Singleton

@Module
class ProcessModule {

    @Provides
    @Singleton
    fun providesProcessCreateApi(retrofit: Retrofit): ProcessApi =
        retrofit.create(ProcessApi::class.java)

    @Provides
    @Singleton
    fun provideProcessCreateRepository(
        templatingApi: TemplatingApi,
        processCreateApi: ProcessApi
    ): ProcessRepository =
        ProcessRepositoryImpl(templatingApi, processCreateApi)
}
