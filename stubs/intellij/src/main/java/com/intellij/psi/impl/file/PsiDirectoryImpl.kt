// Stand-in of the IDE platform (not the IDE's code): a folder; adding a file writes it there, unless
// one of that name is there already.
package com.intellij.psi.impl.file

import com.intellij.lang.Language
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.LocalVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.PsiManagerImpl
import com.intellij.util.IncorrectOperationException
import java.nio.file.Files

open class PsiDirectoryImpl(override val manager: PsiManagerImpl, override val virtualFile: VirtualFile) :
    UserDataHolderBase(), PsiDirectory {
    override val project get() = manager.project
    override val language get() = Language.ANY
    override val name get() = virtualFile.name
    override val parent get() = parentDirectory
    override val parentDirectory get() = virtualFile.parent?.let(manager::findDirectory)
    override val containingFile: PsiFile? get() = null
    /**
     * The platform's folder gives null for its text range. This stub gives an empty range.
     */
    override val textRange get() = TextRange.EMPTY_RANGE
    override val text get() = ""
    override val isValid get() = virtualFile.isValid
    override val isWritable get() = virtualFile.isWritable
    override val subdirectories get() = virtualFile.children.mapNotNull(manager::findDirectory).toTypedArray()
    override val files get() = virtualFile.children.mapNotNull(manager::findFile).toTypedArray()

    /** Writes a file into this folder; the listeners hear of the file and of the classes it holds. */
    override fun add(element: PsiElement): PsiElement {
        val file = element as? PsiFile ?: throw UnsupportedOperationException("Only files are added to folders")
        // Only folders on the local disk take a file here. The platform writes through its virtual
        // file system to any writable folder.
        val folder = (virtualFile as? LocalVirtualFile)?.nioPath ?: throw UnsupportedOperationException("$this is not on disk")
        if (Files.exists(folder.resolve(file.name))) throw IncorrectOperationException("File '${file.name}' already exists in $this")
        return manager.childrenAdded(this, { contentOf(file) }, {
            val path = folder.resolve(file.name)
            Files.writeString(path, file.text)
            LocalVirtualFile(path).let { manager.forget(it); manager.findFile(it)!! }
        }, ::contentOf)
    }

    private fun contentOf(file: PsiFile): List<PsiElement> = listOf(file) + ((file as? PsiClassOwner)?.classes.orEmpty())

    override fun equals(other: Any?) = other is PsiDirectoryImpl && other.virtualFile == virtualFile
    override fun hashCode() = virtualFile.hashCode()
    override fun toString() = "PsiDirectory:${virtualFile.path}"
}
