package com.telsaria.ampintellij.reference

import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiReference
import com.intellij.psi.UastReferenceProvider
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FilePathReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UastUtils

/**
 * Hands the value of a string expression, reached through UAST, to a file path reference provider
 * with its offset inside the literal. Expressions without a constant string value get no references.
 */
class UastFilePathReferenceProviderAdapter(private val provider: FilePathReferenceProvider) : UastReferenceProvider() {
    override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
        val host = element.sourcePsi ?: return PsiReference.EMPTY_ARRAY
        val text = (element as? UExpression)?.let(UastUtils::evaluateString) ?: return PsiReference.EMPTY_ARRAY
        return provider.getReferencesByElement(host, text, ElementManipulators.getValueTextRange(host).startOffset, true)
    }
}
