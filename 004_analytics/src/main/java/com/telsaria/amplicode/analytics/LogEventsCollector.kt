package com.telsaria.amplicode.analytics

import com.intellij.openapi.diagnostic.Logger

/**
 * The events collector registered in plugin.xml: writes each event to the IDE log.
 */
class LogEventsCollector : EventsCollector {
    override fun consumeEvent(event: Event) {
        LOG.info(event.toString())
    }

    companion object {
        private val LOG = Logger.getInstance(LogEventsCollector::class.java)
    }
}
