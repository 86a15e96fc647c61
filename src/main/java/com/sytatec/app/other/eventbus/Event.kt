package com.sytatec.app.other.eventbus

/**
 * A message sent through [EventBusUtil]: code says what happened, data and data2 carry its values.
 */
class Event<T> @JvmOverloads constructor(
    val code: Int,
    val data: T? = null,
    val data2: Any? = null
)
