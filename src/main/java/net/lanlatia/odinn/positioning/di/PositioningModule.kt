/*
 * Supplies PositioningApi by having Retrofit generate it from the interface. The provider is
 * unscoped, so each injection calls create again.
 */
package net.lanlatia.odinn.positioning.di

import dagger.Module
import dagger.Provides

import net.lanlatia.odinn.positioning.data.PositioningApi

import retrofit2.Retrofit

@Module
internal class PositioningModule {
    @Provides
    fun providePositioningApiService(retrofit: Retrofit): PositioningApi =
        retrofit.create(PositioningApi::class.java)
}
