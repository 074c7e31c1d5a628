/*
 * Declares an extension point for suggesting a base package from a source root. Registered
 * implementations are asked in turn until one gives an answer. The directoryScope extension gives
 * a search scope covering a directory and its subdirectories.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiDirectory
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.util.concurrency.annotations.RequiresReadLock

interface BasePackageSuggester {
    @RequiresReadLock
    fun suggestBasePackage(sourceRoot: PsiDirectory): String?

    companion object {
        val EP_NAME: ExtensionPointName<BasePackageSuggester> = ExtensionPointName.create(
            "com.telsaria.ampintellij.basePackageSuggester"
        )

        // Asks each extension in registration order and returns the first non-null suggestion. It
        // returns null when there are no extensions or every extension returns null.
        fun suggestBasePackage(sourceRoot: PsiDirectory): String? =
            EP_NAME.extensionList.firstNotNullOfOrNull { it.suggestBasePackage(sourceRoot) }
    }
}

/**
 * The true argument includes subdirectories in the scope.
 */
val PsiDirectory.directoryScope: GlobalSearchScopesCore.DirectoryScope
    get() = GlobalSearchScopesCore.DirectoryScope(project, virtualFile, true)
