/*
 * Provides two coroutine scopes, one on the IO dispatcher and one on the Default dispatcher,
 * chosen by qualifier. The providers are unscoped, so each injection gets a new scope.
 */
package net.lanlatia.odinn.common.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module()
class CoroutineModule {
    @Provides
    @ApplicationScopeIO
    fun providesCoroutineScope(): CoroutineScope {
        // SupervisorJob stops one failing child coroutine from cancelling its siblings.
        return CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    @Provides
    @ApplicationScopeDefault
    fun providesCoroutineScopeDef(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
