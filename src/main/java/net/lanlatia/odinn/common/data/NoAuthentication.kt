/*
 * A marker for functions that carries no values and stays visible through runtime reflection.
 */
package net.lanlatia.odinn.common.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FUNCTION)
@Retention(
    AnnotationRetention.RUNTIME
)
annotation class NoAuthentication
