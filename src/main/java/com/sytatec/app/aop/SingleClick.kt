package com.sytatec.app.aop

/** Marks a click handler that should ignore repeated clicks within value milliseconds. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
