/*
 * Adjusts a PsiType for a given language through a project-level service that implementations can
 * override. The companion finds the service for an element's project and passes along that
 * element's language.
 */
package com.telsaria.ampintellij.util

import com.intellij.lang.Language
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType

// Project service; the default implementation returns the given type unchanged.
interface PlatformSpecificTypeProvider {
    fun getPlatformSpecificType(language: Language, psiType: PsiType, nullable: Boolean = false): PsiType = psiType

    companion object {
        fun getInstance(project: Project): PlatformSpecificTypeProvider = project.service()

        /**
         * Takes both the project and the language from psiElement, so callers only need the
         * element and the type.
         */
        fun getPlatformSpecificType(psiElement: PsiElement, psiType: PsiType, nullable: Boolean = false): PsiType =
            getInstance(psiElement.project).getPlatformSpecificType(psiElement.language, psiType, nullable)
    }
}
