/*
 * A Dagger qualifier that selects the coroutine scope running on Dispatchers.IO.
 */
package net.lanlatia.odinn.common.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScopeIO
