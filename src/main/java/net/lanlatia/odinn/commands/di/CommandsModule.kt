/*
 * Creates the commands feature's Retrofit services: CommandsApi comes from the unqualified
 * Retrofit and AttributesApi from the one qualified "twins", so each can be configured separately.
 */
package net.lanlatia.odinn.commands.di

import dagger.Module
import dagger.Provides
import net.lanlatia.odinn.commands.data.AttributesApi
import net.lanlatia.odinn.commands.data.CommandsApi
import javax.inject.Named
import retrofit2.Retrofit

@Module
class CommandsModule {

    /**
     * There is no scope annotation, so retrofit.create runs again on every injection.
     */
    @Provides
    fun providePositioningApiService(retrofit: Retrofit): CommandsApi {
        return retrofit.create(CommandsApi::class.java)
    }

    @Provides
    fun providesAttributesApi(@Named("twins") retrofit: Retrofit): AttributesApi {
        return retrofit.create(AttributesApi::class.java)
    }
}
