package pl.norririo.framework.core.annotation

/**
 * Marks code that is kept identical to its counterpart in the iOS application.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class SameAsiOS
