/*
 * Event ids expose a string; enum ids derive it from the constant name.
 */
package com.telsaria.amplicode.analytics

interface EventId {
    val value: String
    // E.g. PALETTE__ACTION to palette.action
}

internal fun <T> T.createIdValue(): String where T : Enum<*>, T : EventId {
    return name.replace("__", ".").lowercase()
}
