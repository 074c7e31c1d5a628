// Stand-in of the IDE platform (not the IDE's code): the source and resource roots of a project and
// of its modules.
package com.intellij.openapi.roots

import com.intellij.openapi.components.Service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.module.JpsModuleSourceRootType
import standin.ModuleImpl
import standin.ProjectImpl

class ProjectFileIndex internal constructor(private val project: ProjectImpl) {
    fun isUnderSourceRootOfType(file: VirtualFile, rootTypes: Set<JpsModuleSourceRootType<*>>) =
        project.rootOf(file)?.second in rootTypes
}

@Service(Service.Level.PROJECT)
class ProjectRootManager(project: Project) {
    val fileIndex = ProjectFileIndex(project as ProjectImpl)

    companion object {
        @JvmStatic
        fun getInstance(project: Project): ProjectRootManager = project.getService(ProjectRootManager::class.java)
    }
}

class ModuleRootManager private constructor(private val module: ModuleImpl) {
    val sourceRoots: Array<VirtualFile> get() = module.roots.keys.toTypedArray()

    companion object {
        // A new manager is made on every call and reads the module's roots live, while the
        // platform hands back the module's own single instance.
        @JvmStatic
        fun getInstance(module: Module) = ModuleRootManager(module as ModuleImpl)
    }
}
