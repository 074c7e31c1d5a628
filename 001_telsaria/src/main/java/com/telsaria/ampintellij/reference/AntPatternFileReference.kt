package com.telsaria.ampintellij.reference

import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.ResolveResult
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet

/**
 * A path segment with Ant wildcards: `*` matches any run of characters in a name, `?` one character,
 * and `**` any folder at any depth. It resolves to every match the filter accepts, and to nothing when
 * nothing matches.
 */
class AntPatternFileReference(
    fileReferenceSet: FileReferenceSet, range: TextRange, index: Int, text: String,
    private val filter: Condition<PsiFileSystemItem>
) : FileReference(fileReferenceSet, range, index, text) {

    private val pattern = Regex(text.map { if (it == '*') "[^/]*" else if (it == '?') "." else Regex.escape(it.toString()) }.joinToString(""))

    override fun innerResolve(): Array<ResolveResult> = contexts.filterIsInstance<PsiDirectory>()
        .flatMap { directory ->
            if (text == "**") generateSequence(listOf(directory)) { level -> level.flatMap { it.subdirectories.asList() }.ifEmpty { null } }.flatten().toList()
            else (directory.subdirectories.asList() + directory.files).filter { pattern.matches(it.name.orEmpty()) }
        }
        .filter(filter::value)
        .map(::PsiElementResolveResult)
        .toTypedArray()
}
