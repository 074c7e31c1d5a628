/*
 * Declares an extension point for finding a class by fully qualified name. The companion queries
 * the registered implementations, either stopping at the first match or collecting one match per
 * implementation. When no scope is given, the whole project including libraries is searched.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

interface ClassFinder {

    fun findClass(project: Project, fqn: String, scope: GlobalSearchScope = GlobalSearchScope.allScope(project)): PsiClass?

    companion object {
        val EP_NAME = ExtensionPointName.create<ClassFinder>("com.telsaria.ampintellij.classFinder")

        // Same as the scoped lookup, with the scope fixed to allScope.
        fun findClass(project: Project, fqn: String): PsiClass? {
            return findClass(project, fqn, GlobalSearchScope.allScope(project))
        }

        fun findClass(project: Project, fqn: String, scope: GlobalSearchScope): PsiClass? {
            // Stops at the first extension that returns a class, so registration order decides
            // which one wins.
            return EP_NAME.extensionList.firstNotNullOfOrNull { it.findClass(project, fqn, scope) }
        }

        // Every extension is queried. The list holds at most one class per extension, can repeat
        // the same class, and is empty when none match.
        fun findClasses(project: Project, fqn: String, scope: GlobalSearchScope = GlobalSearchScope.allScope(project)): List<PsiClass> {
            return EP_NAME.extensionList.mapNotNull { it.findClass(project, fqn, scope) }
        }
    }
}
