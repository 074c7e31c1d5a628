/*
 * Builds file references for a path string. Segments containing Ant wildcards get a pattern-aware
 * reference. Plain segments get an ordinary file reference that offers myTemplateName as the
 * template for creating a missing file.
 */
package com.telsaria.ampintellij.reference

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet

abstract class AntPatternFileReferenceSet(
    str: String, element: PsiElement, offset: Int,
    endingSlashNotAllowed: Boolean, private val myTemplateName: String?
) : FileReferenceSet(str, element, offset, null, true, endingSlashNotAllowed, null, false) {

    companion object {
        private val ANT_SPECIAL_CHARS = arrayOf('*', '?')

        fun isAntPattern(str: String): Boolean {
            return ANT_SPECIAL_CHARS.any { str.contains(it) }
        }
    }

    /**
     * Parsing runs again here, after myTemplateName is assigned, so that every segment is built
     * with this subclass's state in place.
     */
    init {
        reparse()
    }

    override fun createFileReference(range: TextRange, index: Int, text: String): FileReference? {
        return if (isAntPattern(text)) {
            AntPatternFileReference(this, range, index, text, referenceCompletionFilter)
        } else {
            object : FileReference(this, range, index, text) {
                override fun getNewFileTemplateName(): String? {
                    return myTemplateName
                }
            }
        }
    }

    /**
     * The references are soft, so a path that does not resolve is not reported as an error.
     */
    override fun isSoft(): Boolean {
        return true
    }
}
