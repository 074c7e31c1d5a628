// Stand-in of the IDE platform (not the IDE's code): registry keys declared in plugin.xml, with
// values that can be changed as the IDE's Registry dialog does.
package com.intellij.openapi.util.registry

import standin.Host

class RegistryValue internal constructor(val key: String) {
    fun asString(): String = Host.application.registry[key] ?: throw java.util.MissingResourceException("Registry key $key is not defined", "Registry", key)
    fun asBoolean() = asString().toBoolean()
    fun setValue(value: Boolean) {
        asString()
        Host.application.registry[key] = value.toString()
    }
}

object Registry {
    @JvmStatic
    fun get(key: String) = RegistryValue(key)

    @JvmStatic
    fun `is`(key: String) = get(key).asBoolean()
}
