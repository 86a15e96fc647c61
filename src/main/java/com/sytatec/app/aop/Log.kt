package com.sytatec.app.aop

/**
 * Marks a method whose calls are logged with their arguments and duration (see [LogAspect]);
 * value is a label for the log line.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class Log(val value: String = "")
