// Stand-in of the IDE platform (not the IDE's code): which classes a class chooser lists.
package com.intellij.ide.util

import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

fun interface ClassFilter {
    fun isAccepted(aClass: PsiClass): Boolean

    interface ClassFilterWithScope : ClassFilter {
        fun getScope(): GlobalSearchScope
    }
}
