/*
 * Lets the user pick a class from a chooser, or type a name into an editor text field, with both
 * limited to one fixed search scope. The filter decides which classes the chooser lists. findClass
 * resolves a typed name against the same scope, so both paths see the same set of classes.
 */
package com.telsaria.ampintellij.ui.component

import com.intellij.execution.ui.ClassBrowser
import com.intellij.ide.util.ClassFilter
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.ui.EditorTextField

class EditorTextFieldClassBrowser(project: Project, @NlsContexts.DialogTitle title: String, private val scope: GlobalSearchScope) :
    ClassBrowser<EditorTextField>(project, title) {
    override fun getFilter(): ClassFilter.ClassFilterWithScope {
        return object : ClassFilter.ClassFilterWithScope {
            /**
             * Accepts every class, so the scope is the only thing that narrows the list.
             */
            override fun isAccepted(aClass: PsiClass): Boolean {
                return true
            }

            override fun getScope(): GlobalSearchScope {
                return this@EditorTextFieldClassBrowser.scope
            }
        }
    }

    /**
     * Looks up the fully qualified name only within the browser's scope. It returns null when that
     * scope holds no such class.
     */
    override fun findClass(className: String): PsiClass? {
        return JavaPsiFacade.getInstance(project).findClass(className, scope)
    }
}
