// The IDE stand-in's host (not the IDE's code): asks the reference contributors of plugin.xml
// (psi.referenceContributor) for an element's references.
package standin

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar

object References {
    val registrar: PsiReferenceRegistrar by lazy {
        PsiReferenceRegistrar().also { registrar ->
            Host.application.extensions("com.intellij.psi.referenceContributor").forEach { (it as PsiReferenceContributor).registerReferenceProviders(registrar) }
        }
    }

    fun of(element: PsiElement): Array<PsiReference> = registrar.referencesOf(element)
}
