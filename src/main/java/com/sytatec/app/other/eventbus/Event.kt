package com.sytatec.app.other.eventbus

/**
 * A message sent through [EventBusUtil]: code says what happened, data to data4 carry its values.
 */
class Event<out T> @JvmOverloads constructor(
    val code: Int,
    val data: T? = null,
    val data2: Any? = null,
    val data3: Any? = null,
    val data4: Any? = null
)
