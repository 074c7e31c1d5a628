// Stand-in of the IDE platform (not the IDE's code): PSI of a project's files and folders, and the
// platform services over it.
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.impl.PsiManagerImpl
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.testFramework.LightVirtualFile
import standin.ProjectImpl
import standin.PsiPackageImpl
import standin.java

abstract class PsiManager {
    abstract val project: Project
    abstract fun findFile(file: VirtualFile): PsiFile?
    abstract fun findDirectory(file: VirtualFile): PsiDirectory?
    abstract fun addPsiTreeChangeListener(listener: PsiTreeChangeListener, parentDisposable: Disposable)

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PsiManager = project.getService(PsiManagerImpl::class.java)
    }
}

object JavaDirectoryService {
    @JvmStatic
    fun getInstance() = this

    /** The package a folder under a source or resource root stands for; the root itself is the default package. */
    fun getPackage(dir: PsiDirectory): PsiPackage? {
        val root = (dir.project as ProjectImpl).rootOf(dir.virtualFile)?.first ?: return null
        return PsiPackageImpl(dir.project as ProjectImpl, dir.virtualFile.path.removePrefix(root.path).trim('/').replace('/', '.'))
    }

    fun isSourceRoot(dir: PsiDirectory) = (dir.project as ProjectImpl).rootOf(dir.virtualFile)?.first == dir.virtualFile
}

class JavaPsiFacade private constructor(private val project: Project) {
    /** A class of the project's sources in [scope], else a JDK class when the scope includes libraries. */
    fun findClass(qualifiedName: String, scope: GlobalSearchScope): PsiClass? =
        project.java.sourceClass(qualifiedName)?.takeIf { c -> c.containingFile?.virtualFile?.let(scope::contains) == true }
            ?: if (scope.isSearchInLibraries) project.java.libraryClass(qualifiedName) else null

    companion object {
        @JvmStatic
        fun getInstance(project: Project) = JavaPsiFacade(project)

        @JvmStatic
        fun getElementFactory(project: Project) = PsiElementFactory(project)
    }
}

class PsiElementFactory internal constructor(private val project: Project) {
    fun createType(aClass: PsiClass, vararg parameters: PsiType?): PsiClassType = project.java.classType(aClass, parameters.toList())
}

class PsiFileFactory private constructor(private val project: Project) {
    /** A file that lives in memory only; Java text becomes a Java file. */
    fun createFileFromText(name: String, language: Language, text: CharSequence): PsiFile =
        (PsiManager.getInstance(project) as PsiManagerImpl).fileOf(LightVirtualFile(name, text), language)

    companion object {
        @JvmStatic
        fun getInstance(project: Project) = PsiFileFactory(project)
    }
}
