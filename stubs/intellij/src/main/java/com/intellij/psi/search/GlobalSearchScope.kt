// Stand-in of the IDE platform (not the IDE's code): search scopes, decided by file containment.
package com.intellij.psi.search

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import standin.ProjectImpl

abstract class GlobalSearchScope(val project: Project?) {
    abstract fun contains(file: VirtualFile): Boolean
    open val isSearchInLibraries: Boolean get() = false

    companion object {
        /** The project's files and the JDK. */
        @JvmStatic
        fun allScope(project: Project): GlobalSearchScope = object : GlobalSearchScope(project) {
            override fun contains(file: VirtualFile) = true
            override val isSearchInLibraries get() = true
        }

        /** The files under the project's source and resource roots. */
        @JvmStatic
        fun projectScope(project: Project): GlobalSearchScope = object : GlobalSearchScope(project) {
            override fun contains(file: VirtualFile) = (project as ProjectImpl).rootOf(file) != null
        }

        @JvmStatic
        fun fileScope(psiFile: PsiFile?): GlobalSearchScope = object : GlobalSearchScope(psiFile?.project) {
            override fun contains(file: VirtualFile) = file == psiFile?.virtualFile
        }
    }
}

object GlobalSearchScopesCore {
    class DirectoryScope(project: Project, private val directory: VirtualFile, private val withSubdirectories: Boolean) :
        GlobalSearchScope(project) {
        override fun contains(file: VirtualFile) =
            file.parent == directory || withSubdirectories && ProjectImpl.isAncestor(directory, file)
    }
}
