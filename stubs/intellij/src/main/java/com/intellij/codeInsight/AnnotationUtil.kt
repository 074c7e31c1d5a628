// Stand-in of the IDE platform (not the IDE's code): annotation lookup by qualified name.
package com.intellij.codeInsight

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiModifierListOwner

object AnnotationUtil {
    /** The first of the owner's own annotations whose qualified name is among [annotationNames]. */
    @JvmStatic
    fun findAnnotation(listOwner: PsiModifierListOwner?, annotationNames: Collection<String>): PsiAnnotation? =
        listOwner?.modifierList?.annotations?.firstOrNull { it.qualifiedName in annotationNames }
}
