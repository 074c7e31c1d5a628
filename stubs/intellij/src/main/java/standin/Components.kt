// The IDE stand-in's host (not the IDE's code): the application, the services of the application and
// of projects, and their message buses.
package standin

import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

abstract class ComponentManagerImpl(val plugins: PluginXml, private val level: Service.Level) : UserDataHolderBase(),
    ComponentManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()
    override val messageBus = MessageBusImpl(this)

    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(serviceClass: Class<T>): T = services[serviceClass] as T ?: synchronized(services) {
        services.getOrPut(serviceClass) { createService(serviceClass) } as T
    }

    private fun createService(serviceClass: Class<*>): Any {
        val point = if (level == Service.Level.APP) "com.intellij.applicationService" else "com.intellij.projectService"
        val declared = plugins.declarations(point).firstOrNull {
            (it.attributes["serviceInterface"] ?: it.attributes["serviceImplementation"]) == serviceClass.name
        }
        // A service that no plugin.xml entry or annotation declares ends in an error here, whereas
        // the IDE's getService gives null.
        val impl = declared?.attributes?.get("serviceImplementation")
            ?: serviceClass.name.takeIf { serviceClass.getAnnotation(Service::class.java)?.value.let { it != null && (it.isEmpty() || level in it) } }
            ?: error("No service $serviceClass at level $level")
        return if (this is ProjectImpl) plugins.newInstance(impl, this) else plugins.newInstance(impl)
    }
}

class ApplicationImpl(plugins: PluginXml) : ComponentManagerImpl(plugins, Service.Level.APP), Application {
    private val extensions = ConcurrentHashMap<String, List<Any>>()

    /** Registry values: the defaults of plugin.xml's registry keys, then what is set. */
    val registry = ConcurrentHashMap(plugins.declarations("com.intellij.registryKey").associate { it.attributes.getValue("key") to it.attributes["defaultValue"].orEmpty() })
    private val reads = ThreadLocal.withInitial { 0 }
    private val writes = ThreadLocal.withInitial { 0 }

    override val isUnitTestMode get() = Host.unitTestMode
    override val isReadAccessAllowed get() = reads.get() > 0 || isWriteAccessAllowed
    private val isWriteAccessAllowed get() = writes.get() > 0

    override fun <T> runReadAction(computable: Computable<T>): T = within(reads, computable)
    override fun <T> runWriteAction(computable: Computable<T>): T = within(writes, computable)
    override fun invokeLater(runnable: Runnable) {
        // The runnable waits in the queue until Host.dispatchPendingEvents runs it on the caller's
        // thread, rather than being run later on an event thread as in the IDE.
        Host.queue.add(runnable)
    }

    private fun <T> within(depth: ThreadLocal<Int>, computable: Computable<T>): T {
        depth.set(depth.get() + 1)
        try {
            return computable.compute()
        } finally {
            depth.set(depth.get() - 1)
        }
    }

    /** The extensions of a point, made once, in plugin.xml order. */
    fun extensions(point: String): List<Any> = extensions.getOrPut(point) {
        plugins.declarations(point).map { plugins.newInstance(it.attributes.getValue("implementation")) }
    }
}

class MessageBusImpl(private val owner: ComponentManagerImpl) : MessageBus {
    private val declaredListeners by lazy {
        // Only a project's bus reaches any listener, and only the listeners plugin.xml declares;
        // there is no subscribing at runtime as on the IDE's buses.
        owner.plugins.projectListeners.takeIf { owner is ProjectImpl }.orEmpty()
            .map { (cls, topic) -> topic to owner.plugins.newInstance(cls, owner) }
    }

    override fun <L : Any> syncPublisher(topic: Topic<L>): L =
        topic.listenerClass.cast(Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *args.orEmpty())
            for (handler in declaredListeners.filter { it.first == topic.listenerClass.name }.map { it.second }) {
                try {
                    method.invoke(handler, *args.orEmpty())
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            }
            null
        })
}
