// Stand-in of the IDE platform (not the IDE's code): topics and the message bus of the application
// and of each project.
package com.intellij.util.messages

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ProjectLevel

    override fun toString() = displayName

    companion object {
        @JvmStatic
        fun <L : Any> create(displayName: String, listenerClass: Class<L>) = Topic(displayName, listenerClass)
    }
}

interface MessageBus {
    /** A proxy that calls every listener of the topic that plugin.xml subscribes, before it returns. */
    fun <L : Any> syncPublisher(topic: Topic<L>): L
}
