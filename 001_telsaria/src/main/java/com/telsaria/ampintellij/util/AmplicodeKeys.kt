package com.telsaria.ampintellij.util

import com.intellij.openapi.util.Key

object AmplicodeKeys {
    /** Set to true on PSI elements that the plugin generated. */
    val amplicodeGenerated: Key<Boolean> = Key.create("com.telsaria.ampintellij.amplicodeGenerated")
}
