/*
 * Wires the users feature for Dagger: the Retrofit instance becomes a UsersApi, and that UsersApi
 * backs the UserRepository binding.
 */
package net.lanlatia.odinn.users.di

import dagger.Module
import dagger.Provides
import net.lanlatia.odinn.users.data.remote.UsersApi
import net.lanlatia.odinn.users.data.repository.UserRepositoryImpl
import net.lanlatia.odinn.users.domain.repository.UserRepository
import retrofit2.Retrofit

@Module
class UserModule {

    /**
     * There is no scope annotation here, so each injection calls retrofit.create again.
     */
    @Provides
    fun provideUsersApiService(retrofit: Retrofit): UsersApi =
        retrofit.create(UsersApi::class.java)

    @Provides
    fun provideUserRepository(usersApi: UsersApi): UserRepository =
        UserRepositoryImpl(usersApi = usersApi)
}
