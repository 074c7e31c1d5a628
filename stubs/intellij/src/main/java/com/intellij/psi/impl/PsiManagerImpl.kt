// Stand-in of the IDE platform (not the IDE's code): one PSI file or folder per file, and the tree
// change listeners, told when something is added.
package com.intellij.psi.impl

import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiTreeChangeEvent
import com.intellij.psi.PsiTreeChangeListener
import com.intellij.psi.impl.file.PsiDirectoryImpl
import standin.PlainTextFile
import standin.java
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
open class PsiManagerImpl(override val project: Project) : PsiManager() {
    private val files = ConcurrentHashMap<VirtualFile, PsiFile>()
    private val listeners = CopyOnWriteArrayList<PsiTreeChangeListener>()

    /**
     * The language is picked by extension alone: files ending in java get Java PSI, and every
     * other file is plain text. The platform picks by the registered file type.
     */
    override fun findFile(file: VirtualFile): PsiFile? =
        if (!file.isValid || file.isDirectory()) null
        else files.getOrPut(file) { fileOf(file, if (file.extension == "java") JavaLanguage.INSTANCE else Language("TEXT")) }

    /**
     * A new folder object is made on each call, where the platform hands back a cached one.
     * Equality on the file still makes two results compare equal.
     */
    override fun findDirectory(file: VirtualFile): PsiDirectory? =
        if (file.isValid && file.isDirectory()) PsiDirectoryImpl(this, file) else null

    fun fileOf(file: VirtualFile, language: Language): PsiFile =
        if (language == JavaLanguage.INSTANCE) project.java.newFile(file) else PlainTextFile(project, file)

    override fun addPsiTreeChangeListener(listener: PsiTreeChangeListener, parentDisposable: Disposable) {
        listeners += listener
        Disposer.register(parentDisposable) { listeners -= listener }
    }

    /** Tells the listeners that [children] are added under [parent], around [add]. */
    fun <T> childrenAdded(parent: PsiElement, children: () -> List<PsiElement>, add: () -> T, added: (T) -> List<PsiElement>): T {
        children().forEach { child -> listeners.forEach { it.beforeChildAddition(PsiTreeChangeEvent(parent, child)) } }
        val result = add()
        added(result).forEach { child -> listeners.forEach { it.childAdded(PsiTreeChangeEvent(parent, child)) } }
        return result
    }

    fun forget(file: VirtualFile) {
        files.remove(file)
    }
}
