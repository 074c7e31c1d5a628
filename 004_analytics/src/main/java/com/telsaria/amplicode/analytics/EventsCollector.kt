/*
 * Extension point for event consumers; the companion helper hands each event to every registered
 * collector in turn, synchronously, and does nothing when none are registered.
 */
package com.telsaria.amplicode.analytics

import com.intellij.openapi.extensions.ExtensionPointName

interface EventsCollector {

    fun consumeEvent(event: Event)

    companion object {
        val EP_NAME = ExtensionPointName<EventsCollector>("com.telsaria.ampsbb.analytics.eventsCollector")

        fun consumeEvent(event: Event) {
            for (eventsCollector in EP_NAME.extensionList) {
                eventsCollector.consumeEvent(event)
            }
        }
    }
}
