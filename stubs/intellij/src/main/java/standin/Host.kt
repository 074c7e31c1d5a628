// The IDE stand-in's host (not the IDE's code): starts the application from the plugin.xml files on
// the classpath, opens projects on folders, keeps the registry, the log and the invokeLater queue.
package standin

import com.intellij.openapi.project.Project
import java.nio.file.Path
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

object Host {
    val log = CopyOnWriteArrayList<String>()
    internal val queue = ConcurrentLinkedQueue<Runnable>()

    /** Tests run the application in unit-test mode; the example turns it off. */
    @Volatile
    var unitTestMode = true

    @Volatile
    var activeProject: Project? = null

    val application: ApplicationImpl by lazy {
        ApplicationImpl(PluginXml.load(Thread.currentThread().contextClassLoader ?: Host::class.java.classLoader))
    }

    /**
     * Opens a project on [dir] with one module per folder in [moduleDirs] (relative to [dir]); each
     * module's roots follow the Maven layout: src/main/java, src/main/resources, src/test/java,
     * src/test/resources, where they exist.
     */
    fun openProject(dir: Path, vararg moduleDirs: String = arrayOf("")): ProjectImpl =
        ProjectImpl(application, dir.toAbsolutePath().normalize(), moduleDirs.toList()).also { activeProject = it }

    /** Runs the work queued with invokeLater, as the IDE's event thread would. */
    fun dispatchPendingEvents() {
        while (true) (queue.poll() ?: return).run()
    }
}
