package net.lanlatia.odinn.common.data

/**
 * Ensures that `null` properties of the annotated type are always serialized.
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AlwaysSerializeNulls
