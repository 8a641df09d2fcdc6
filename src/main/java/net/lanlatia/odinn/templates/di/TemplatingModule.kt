/*
 * Supplies the templating Retrofit service from the Retrofit instance the graph provides.
 */
package net.lanlatia.odinn.templates.di

import dagger.Module
import dagger.Provides

import net.lanlatia.odinn.templates.data.TemplatingApi

import retrofit2.Retrofit

@Module
class TemplatingModule {
    /**
     * This method is unscoped, so every injection calls retrofit.create again.
     */
    @Provides
    fun providesTemplatingApi(retrofit: Retrofit): TemplatingApi = retrofit.create(
        TemplatingApi::class.java
    )
}
