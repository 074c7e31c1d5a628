// Stand-in of the IDE platform (not the IDE's code): which declarations a code fragment sees.
package com.intellij.psi

interface JavaCodeFragment {
    fun interface VisibilityChecker {
        fun isDeclarationVisible(declaration: PsiElement, place: PsiElement?): Boolean

        companion object {
            @JvmField
            val EVERYTHING_VISIBLE = VisibilityChecker { _, _ -> true }
        }
    }
}
