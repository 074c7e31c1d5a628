// Stand-in of the IDE platform (not the IDE's code): a module of a project, and the lookups of
// its roots.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import standin.ProjectImpl

interface Module {
    val name: String
    val project: Project

    companion object {
        val EMPTY_ARRAY: Array<Module> = emptyArray()
    }
}

object ModuleUtilCore {
    @JvmStatic
    fun findModuleForPsiElement(element: PsiElement): Module? {
        val file = element.containingFile?.virtualFile ?: return null
        return (element.project as ProjectImpl).moduleOf(file)
    }
}
