/*
 * Derives package names from directories: suggestPackageName returns the directory's package, or,
 * when the registry flag allows guessing, the first of it and its direct subpackages whose simple
 * name is a candidate; findBasePackage passes a source root to BasePackageSuggester.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.util.registry.Registry
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory
import com.intellij.util.concurrency.annotations.RequiresReadLock

object PackageSuggestionUtils {
    @JvmStatic
    fun suggestPackageName(fromDirectory: PsiDirectory, vararg possiblePackageNames: String): String? {
        val dirPackage = JavaDirectoryService.getInstance().getPackage(fromDirectory) ?: return null

        if (isPackageGuessEnabled()) {
            // The directory's own package is tested first; with package com.app, subpackage
            // service and candidate "service", the result is com.app.service.
            sequenceOf(dirPackage, *dirPackage.subPackages)
                .filter { it.name in possiblePackageNames }
                .map { it.qualifiedName }
                .firstOrNull()
                ?.let { return it }
        }

        return dirPackage.qualifiedName // Acts as a fallback
    }

    @RequiresReadLock
    @JvmStatic
    fun findBasePackage(sourceRoot: PsiDirectory): String? {
        return BasePackageSuggester.suggestBasePackage(sourceRoot)
    }

    private fun isPackageGuessEnabled(): Boolean {
        return Registry.`is`("com.telsaria.amplicode.enable.package.guess")
    }
}
