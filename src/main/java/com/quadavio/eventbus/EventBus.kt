package com.quadavio.eventbus

import android.os.Handler
import android.os.Looper

/**
 * Delivers posted events on the main thread to the actions registered for the event's type. One
 * action is kept per subscriber and event type; registering again replaces it.
 */
class EventBus {

    private val subscribers = LinkedHashMap<Any, LinkedHashMap<Class<*>, Action<*>>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * mode is kept for the callers' signature; every delivery happens on the main thread.
     */
    fun <T> register(subscriber: Any, eventClass: Class<T>, mode: Int, action: Action<T>) {
        synchronized(subscribers) {
            subscribers.getOrPut(subscriber) { LinkedHashMap() }[eventClass] = action
        }
    }

    fun unregister(subscriber: Any) {
        synchronized(subscribers) {
            subscribers.remove(subscriber)
        }
    }

    /**
     * Runs at once when called on the main thread, otherwise is posted to it. The actions are
     * taken before any runs, so a subscriber that unregisters on delivery does not disturb the
     * others.
     */
    fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event)
        } else {
            mainHandler.post { deliver(event) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliver(event: Any) {
        val actions = synchronized(subscribers) {
            subscribers.values.mapNotNull { it[event.javaClass] as Action<Any>? }
        }
        for (action in actions) {
            action.call(event)
        }
    }

    companion object {
        private val instance by lazy { EventBus() }

        fun getDefault(): EventBus = instance
    }
}
