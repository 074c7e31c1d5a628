// Stand-in of the IDE platform (not the IDE's code): a named extension point whose extensions come
// from the plugin.xml files on the classpath.
package com.intellij.openapi.extensions

import standin.Host

class ExtensionPointName<T : Any>(val name: String) {
    @Suppress("UNCHECKED_CAST")
    val extensionList: List<T>
        get() = Host.application.extensions(name) as List<T>

    companion object {
        @JvmStatic
        fun <T : Any> create(name: String) = ExtensionPointName<T>(name)
    }
}
