// The IDE stand-in's host (not the IDE's code): a project opened on a folder, its modules with
// their source and resource roots, and the count of its library changes.
package standin

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.pom.java.LanguageLevel
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.jetbrains.jps.model.java.JavaSourceRootType
import org.jetbrains.jps.model.module.JpsModuleSourceRootType
import java.nio.file.Path

class ModuleImpl(override val name: String, override val project: ProjectImpl, val contentRoot: VirtualFile) : Module {
    val roots: Map<VirtualFile, JpsModuleSourceRootType<*>> = LAYOUT.mapNotNull { (path, type) ->
        contentRoot.findFileByRelativePath(path)?.let { it to type }
    }.toMap()

    override fun toString() = "Module: $name"

    companion object {
        private val LAYOUT = listOf(
            "src/main/java" to JavaSourceRootType.SOURCE, "src/main/resources" to JavaResourceRootType.RESOURCE,
            "src/test/java" to JavaSourceRootType.TEST_SOURCE, "src/test/resources" to JavaResourceRootType.TEST_RESOURCE
        )
    }
}

class ProjectImpl(app: ApplicationImpl, val dir: Path, moduleDirs: List<String>) :
    ComponentManagerImpl(app.plugins, Service.Level.PROJECT), Project {
    val baseDir: VirtualFile = LocalFileSystem.findFileByNioFile(dir) ?: error("No folder $dir")
    val modules: List<ModuleImpl> = moduleDirs.map { sub ->
        val root = baseDir.findFileByRelativePath(sub) ?: error("No module folder $sub in $dir")
        ModuleImpl(root.name, this, root)
    }
    val languageLevel = LanguageLevel.JDK_17
    val java by lazy { JavaModel(this) }

    override val name: String get() = baseDir.name

    /** The root holding [file], the nearest one when roots nest, and its kind. */
    fun rootOf(file: VirtualFile): Pair<VirtualFile, JpsModuleSourceRootType<*>>? =
        modules.flatMap { it.roots.entries }.filter { isAncestor(it.key, file) }.maxByOrNull { it.key.path.length }?.toPair()

    fun moduleOf(file: VirtualFile): Module? =
        modules.filter { isAncestor(it.contentRoot, file) }.maxByOrNull { it.contentRoot.path.length }

    /** A library jar or folder is added, as when a build file changes: the library tracker counts it. */
    fun addLibrary() {
        getService(JavaLibraryModificationTracker::class.java).incModificationCount()
    }

    override fun toString() = "Project '$name' ($dir)"

    companion object {
        fun isAncestor(ancestor: VirtualFile, file: VirtualFile) =
            file.path == ancestor.path || file.path.startsWith(ancestor.path.trimEnd('/') + "/")
    }
}
