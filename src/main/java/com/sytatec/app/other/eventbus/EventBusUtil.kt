package com.sytatec.app.other.eventbus

import org.greenrobot.eventbus.EventBus

/** Sends [Event]s to the registered screens, and registers them. */
object EventBusUtil {

    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    fun sendEvent(event: Event<Any?>) {
        EventBus.getDefault().post(event)
    }
}
