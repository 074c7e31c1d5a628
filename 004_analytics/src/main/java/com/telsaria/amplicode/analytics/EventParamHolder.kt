package com.telsaria.amplicode.analytics

/**
 * A value sent with an event under [key].
 */
abstract class EventParamHolder<T : Any>(val key: String) {
    abstract val value: T

    fun toEventParam(): Pair<String, Any> = key to value
}
