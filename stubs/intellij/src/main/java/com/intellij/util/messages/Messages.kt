// Stand-in of the IDE platform (not the IDE's code): topics and the message bus of the application
// and of each project.
package com.intellij.util.messages

import com.intellij.openapi.Disposable

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ProjectLevel

    @Retention(AnnotationRetention.RUNTIME)
    annotation class AppLevel

    override fun toString() = displayName

    companion object {
        @JvmStatic
        fun <L : Any> create(displayName: String, listenerClass: Class<L>) = Topic(displayName, listenerClass)
    }
}

interface MessageBus {
    /** A proxy that calls every subscriber of the topic, in subscription order, before it returns. */
    fun <L : Any> syncPublisher(topic: Topic<L>): L
    fun connect(): MessageBusConnection
    fun connect(parentDisposable: Disposable): MessageBusConnection
}

interface MessageBusConnection : Disposable {
    fun <L : Any> subscribe(topic: Topic<L>, handler: L)
    fun disconnect() = dispose()
}
