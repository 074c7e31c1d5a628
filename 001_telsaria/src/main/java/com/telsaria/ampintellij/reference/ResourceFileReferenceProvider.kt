/*
 * Produces path references by wrapping the element, text and offset in SpringResourcesParams and
 * letting SpringResourcesResolver compute the array.
 */
package com.telsaria.ampintellij.reference

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FilePathReferenceProvider

class ResourceFileReferenceProvider : FilePathReferenceProvider() {

    /**
     * The soft argument is ignored, so the params keep their default of soft references.
     */
    override fun getReferencesByElement(element: PsiElement, text: String, offset: Int,
                                        soft: Boolean): Array<PsiReference> {
        val params = SpringResourcesParams(element, text, offset)
        val resolver = SpringResourcesResolver(params)
        return resolver.references
    }

}
