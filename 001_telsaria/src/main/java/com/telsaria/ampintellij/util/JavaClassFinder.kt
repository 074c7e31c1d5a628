/*
 * Implements ClassFinder by looking up fully qualified names through the project's JavaPsiFacade.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

class JavaClassFinder : ClassFinder {
    /**
     * Yields null when no class named fqn lies within scope.
     */
    override fun findClass(
        project: Project,
        fqn: String,
        scope: GlobalSearchScope
    ): PsiClass? = JavaPsiFacade.getInstance(project).findClass(fqn, scope)
}
