// Stand-in of the IDE platform (not the IDE's code): services of the application and of projects.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.messages.MessageBus

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
    enum class Level { APP, PROJECT }
}

interface ComponentManager {
    /** Services declared in plugin.xml, or light services (classes annotated with [Service]). */
    fun <T> getService(serviceClass: Class<T>): T
    val messageBus: MessageBus
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)
