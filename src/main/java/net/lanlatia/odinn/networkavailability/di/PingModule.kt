/*
 * Dagger module that builds the PingApi implementation from the injected Retrofit instance,
 * unscoped, so each request calls create again.
 */
package net.lanlatia.odinn.networkavailability.di

import dagger.Module
import dagger.Provides

import net.lanlatia.odinn.networkavailability.data.PingApi

import retrofit2.Retrofit

@Module
class PingModule() {

    @Provides
    fun providePingApiService(retrofit: Retrofit): PingApi =
        retrofit.create(PingApi::class.java)

}
