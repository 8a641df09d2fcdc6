/*
 * Dagger module that binds EncoderServiceImpl as the singleton-scoped implementation for both the
 * EncoderService and EncoderProvider interfaces.
 */
package net.lanlatia.odinn.helmet.di

import dagger.Binds
import dagger.Module
import javax.inject.Singleton
import net.lanlatia.odinn.helmet.encoder.EncoderServiceImpl
import net.lanlatia.odinn.helmet.encoder.domain.EncoderProvider
import net.lanlatia.odinn.helmet.encoder.domain.EncoderService

@Module
internal abstract class AbstractSmartHelmetModule {
    @Singleton
    @Binds
    abstract fun bindEncoderService(
        templatingRepoImpl: EncoderServiceImpl,
    ): EncoderService

    /**
     * The same implementation class is bound again, so code that needs only the provider side can
     * inject it.
     */
    @Singleton
    @Binds
    abstract fun bindEncoderProvider(
        templatingRepoImpl: EncoderServiceImpl,
    ): EncoderProvider
}
