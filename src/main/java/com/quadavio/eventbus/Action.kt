package com.quadavio.eventbus

/**
 * What a subscriber does with an event of the type it registered for.
 */
interface Action<T> {
    fun call(event: T)
}
