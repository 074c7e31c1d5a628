/*
 * Defines the immutable analytics event, builders from key-value pairs, storage on a user-data
 * holder, and registration through FeatureUsageService. Builders turn the pairs into a map, so a
 * repeated key keeps its last value.
 */
package com.telsaria.amplicode.analytics

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder

data class Event(val id: EventId, val project: Project? = null, val eventParams: Map<String, Any> = emptyMap()) {
    /**
     * The text leaves out the project.
     */
    override fun toString(): String {
        return "Event(id=${id.value}, eventParams=${eventParams})"
    }

    companion object {
    }
}

fun Event(
    eventId: EventId,
    project: Project? = null,
    vararg eventParams: Pair<String, Any>
): Event = Event(eventId, project, eventParams.toMap())

fun Event(
    eventId: EventId,
    project: Project? = null,
    eventParams: Iterable<Pair<String, Any>>
): Event = Event(eventId, project, eventParams.toMap())


/**
 * A holder keeps at most one event under this key; putting another replaces it.
 */
val EventUserDataKey = Key.create<Event>("com.telsaria.amplicode.analytics.Event")

fun Event.putIntoUserData(userDataHolder: UserDataHolder) {
    userDataHolder.putUserData(EventUserDataKey, this)
}

fun Event.Companion.getFromUserData(userDataHolder: UserDataHolder): Event? {
    return userDataHolder.getUserData(EventUserDataKey)
}

/**
 * Map addition lets the new params win, so a=1 followed by withParams(a=2) yields a=2.
 */
fun Event.withParams(vararg params: Pair<String, Any>): Event = copy(eventParams = eventParams + params.toMap())


fun Event.Companion.register(eventId: EventId, project: Project? = null, vararg eventParams: Pair<String, Any>): Event? {
    return getFUS().registerEvent { Event(eventId, project, *eventParams) }
}

fun Event.register(): Boolean {
    return getFUS().registerEvent(this)
}

/**
 * The project may be null when none is active.
 */
fun Event.Companion.registerWithActiveProject(eventId: EventId, vararg eventParams: Pair<String, Any>): Event? {
    return register(eventId, ProjectUtil.getActiveProject(), *eventParams)
}


/**
 * For example, ("kind" to 1) with prefix "x" becomes "x.kind" to 1.
 */
fun Pair<String, Any>.withDotedPrefix(prefix: String): Pair<String, Any> {
    val (k, v) = this
    return "$prefix.$k" to v
}
