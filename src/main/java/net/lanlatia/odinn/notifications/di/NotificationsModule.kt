/*
 * Dagger module that supplies one NotificationsApi created from the shared Retrofit instance and
 * one NotificationsRepository built on it, both scoped as singletons.
 */
package net.lanlatia.odinn.notifications.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.lanlatia.odinn.notifications.data.remote.NotificationsApi
import net.lanlatia.odinn.notifications.data.repository.NotificationsRepositoryImpl
import net.lanlatia.odinn.notifications.domain.NotificationsRepository
import retrofit2.Retrofit

@Module
class NotificationsModule {

    @Singleton
    @Provides
    fun providesNotificationsApi(retrofit: Retrofit): NotificationsApi {
        return retrofit.create(NotificationsApi::class.java)
    }

    @Singleton
    @Provides
    fun provideNotificationsRepository(
        notificationsApi: NotificationsApi
    ): NotificationsRepository {
        // Only the API is passed, so the repository runs its calls on the default Dispatchers.IO.
        return NotificationsRepositoryImpl(notificationsApi)
    }
}
