/*
 * Runtime marker that makes ApiVersionInterceptor route a service method to API v3.
 */
package net.lanlatia.odinn.common.data

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiVersion3
