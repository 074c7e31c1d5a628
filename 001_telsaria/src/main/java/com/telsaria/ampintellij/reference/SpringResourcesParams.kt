/*
 * Holds the inputs that SpringResourcesResolver works from; only element, text and offset must be
 * supplied.
 */
package com.telsaria.ampintellij.reference

import com.intellij.openapi.module.Module
import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.Conditions
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.util.Function

/**
 * By default, references are soft and disallow a trailing slash. The filter accepts every
 * file-system item, and there is no custom default path evaluator, no modules and no template
 * name.
 */
class SpringResourcesParams(
        val element: PsiElement,
        val text: String,
        val offset: Int,
        val isFromRoot: Boolean = false,
        val isFromCurrent: Boolean = false,
        val isSoft: Boolean = true,
        val filter: Condition<PsiFileSystemItem> = Conditions.alwaysTrue(),
        val isEndingSlashNotAllowed: Boolean = true,
        val customDefaultPathEvaluator: Function<PsiFile, Collection<PsiFileSystemItem>>? = null,
        val modules: Array<Module> = Module.EMPTY_ARRAY,
        val templateName: String? = null
)
