/*
 * Application-level service that passes events to all registered collectors. The supplier overload
 * returns null without dispatch when the supplier yields null; the Event overload always returns
 * true.
 */
package com.telsaria.amplicode.analytics

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

@Service(Service.Level.APP)
class FeatureUsageService {

    inline fun registerEvent(eventSupplier: () -> Event?): Event? {
        val event = eventSupplier() ?: return null
        EventsCollector.consumeEvent(event)
        return event
    }

    fun registerEvent(event: Event): Boolean {
        registerEvent { event }
        return true
    }

    companion object {
        internal fun getInstance() = service<FeatureUsageService>()
    }
}

fun getFUS() = FeatureUsageService.getInstance()
