@file:JvmName("BasePackageSuggesterKt")

package com.telsaria.ampintellij.util

import com.intellij.psi.PsiDirectory
import com.intellij.psi.search.GlobalSearchScopesCore

/**
 * Covers this directory and, because of true, all its subdirectories.
 */
val PsiDirectory.directoryScope: GlobalSearchScopesCore.DirectoryScope
    get() = GlobalSearchScopesCore.DirectoryScope(project, virtualFile, true)
