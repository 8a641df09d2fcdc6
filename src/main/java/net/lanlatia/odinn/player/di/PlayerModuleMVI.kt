/*
 * Supplies the player reducer, the middleware and a store built from them, starting from a default
 * PlayerState with isOnScreen false and isPlayAction null. Singleton scoping gives every injector
 * in the component the same store and its state.
 */
package net.lanlatia.odinn.player.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.lanlatia.odinn.player.mvi.PlayerMiddleware
import net.lanlatia.odinn.player.mvi.PlayerReducer
import net.lanlatia.odinn.player.mvi.PlayerState
import net.lanlatia.odinn.player.mvi.PlayerStore

@Module
class PlayerModuleMVI  {

    @Provides
    @Singleton
    fun providePlayerReducer(): PlayerReducer = PlayerReducer()

    @Provides
    @Singleton
    fun providePlayerMiddleWare(): PlayerMiddleware = PlayerMiddleware()


    @Provides
    @Singleton
    fun providePlayerStore(
        reducer: PlayerReducer,
        middleware: PlayerMiddleware
    ) = PlayerStore(
        initialState = PlayerState(),
        reducer = reducer,
        middleware = middleware
    )
}
