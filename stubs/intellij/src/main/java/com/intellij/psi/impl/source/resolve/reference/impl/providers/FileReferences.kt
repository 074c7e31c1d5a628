// Stand-in of the IDE platform (not the IDE's code): a path split on '/' into references, each
// resolving among the folders the previous one resolves to (the set's default contexts first).
package com.intellij.psi.impl.source.resolve.reference.impl.providers

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Conditions
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.ResolveResult

open class FileReferenceSet(
    val pathString: String,
    val element: PsiElement,
    val startInElement: Int,
    @Suppress("UNUSED_PARAMETER") provider: PsiReferenceProvider?,
    @Suppress("UNUSED_PARAMETER") isCaseSensitive: Boolean,
    private val endingSlashNotAllowed: Boolean = true,
    @Suppress("UNUSED_PARAMETER") suitableFileTypes: Array<FileType>? = null,
    init: Boolean = true
) {
    var allReferences: Array<FileReference> = emptyArray()
        private set

    init {
        if (init) reparse()
    }

    /** One reference a segment; a leading '/' is skipped, a trailing one gives an empty last reference unless that is not allowed. */
    protected fun reparse() {
        val references = mutableListOf<FileReference>()
        var start = if (pathString.startsWith("/")) 1 else 0
        while (start <= pathString.length) {
            val end = pathString.indexOf('/', start).let { if (it < 0) pathString.length else it }
            val text = pathString.substring(start, end)
            if (text.isNotEmpty() || start > 0 && end == pathString.length && !isEndingSlashNotAllowed()) {
                createFileReference(TextRange(startInElement + start, startInElement + end), references.size, text)?.let(references::add)
            }
            start = end + 1
        }
        allReferences = references.toTypedArray()
    }

    open fun createFileReference(range: TextRange, index: Int, text: String): FileReference? = FileReference(this, range, index, text)
    open fun isSoft(): Boolean = false
    open fun isEndingSlashNotAllowed() = endingSlashNotAllowed
    open val referenceCompletionFilter: Condition<PsiFileSystemItem> get() = Conditions.alwaysTrue()

    /** Where the first segment is looked up: the folder of the element's file. */
    open fun computeDefaultContexts(): Collection<PsiFileSystemItem> = listOfNotNull(element.containingFile?.containingDirectory)
}

open class FileReference(val fileReferenceSet: FileReferenceSet, private val range: TextRange, val index: Int, val text: String) :
    PsiPolyVariantReference {
    override val element get() = fileReferenceSet.element
    override val rangeInElement get() = range
    override val canonicalText get() = text
    override val isSoft get() = fileReferenceSet.isSoft()
    open fun getNewFileTemplateName(): String? = null

    val contexts: Collection<PsiFileSystemItem>
        get() = if (index == 0) fileReferenceSet.computeDefaultContexts()
        else fileReferenceSet.allReferences[index - 1].multiResolve(false).mapNotNull { it.element as? PsiFileSystemItem }

    /** The children of the contexts that are named as this segment. */
    protected open fun innerResolve(): Array<ResolveResult> = contexts.filterIsInstance<PsiDirectory>()
        .mapNotNull { it.findFile(text) ?: it.findSubdirectory(text) }.map(::PsiElementResolveResult).toTypedArray()

    override fun multiResolve(incompleteCode: Boolean) = innerResolve()
    override fun resolve() = multiResolve(false).singleOrNull()?.element
    override fun toString() = "FileReference($text)"
}

abstract class FilePathReferenceProvider {
    abstract fun getReferencesByElement(element: PsiElement, text: String, offset: Int, soft: Boolean): Array<PsiReference>
}
