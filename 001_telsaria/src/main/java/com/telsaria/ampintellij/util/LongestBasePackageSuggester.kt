package com.telsaria.ampintellij.util

import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiPackage
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.GlobalSearchScopesCore
import com.intellij.psi.util.parentsOfType
import com.intellij.util.concurrency.annotations.RequiresReadLock

/**
 * The base package will be the longest subtree, which has no more than 1 subdirectory at each level:
 * - root
 * --one
 * ---two
 * ----three
 * -four
 * `one/two/three` will be the base package
 */
class LongestBasePackageSuggester : BasePackageSuggester {

    override fun suggestBasePackage(sourceRoot: PsiDirectory): String? {

        // Rejects anything that is not a source root with IllegalArgumentException, before any
        // package lookup.
        assertIsSourceRoot(sourceRoot)


        // Each top package is descended on its own, and the deepest result wins, counted by its
        // ancestor packages. An empty source root gives null; on a tie, maxByOrNull keeps the
        // first.
        return findTopPackages(sourceRoot)
            .map { top -> findLongestSubPackage(top, getDirectoryScope(sourceRoot)) }
            .maxByOrNull { pp -> pp.parentsOfType(PsiPackage::class.java).count() } ?. qualifiedName

    }


    /**
     * Descends only while exactly one writable subpackage exists. For one/two/three, the search
     * stops at three if it has zero or several writable children.
     */
    private fun findLongestSubPackage(packageToSearch: PsiPackage, searchScope: GlobalSearchScope): PsiPackage {
        return packageToSearch.getSubPackages(searchScope)
            .filter { it.isWritablePackage() }
            .singleOrNull()
            ?. let { findLongestSubPackage(it, searchScope) }
            ?: packageToSearch
    }

    /**
     * Empty -> NO base package
     * If many tops were found -> choose one with deepest subtree
     */
    @RequiresReadLock
    private fun findTopPackages(sourceRoot: PsiDirectory): Sequence<PsiPackage> {
        val directoryService = JavaDirectoryService.getInstance()

        return sourceRoot.subdirectories
            .asSequence()
            .mapNotNull(directoryService::getPackage)
            .filter { it.isWritablePackage() }
    }

    private fun assertIsSourceRoot(dir: PsiDirectory) {
        if (!JavaDirectoryService.getInstance().isSourceRoot(dir)) {
            throw IllegalArgumentException("Directory must be source root: ${dir.virtualFile.path}")
        }
    }

    /**
     * Package is writable if at least one directory of it is valid and writable
     */
    private fun PsiPackage.isWritablePackage(): Boolean {
        return directories.any { it.isValid && it.isWritable }
    }

    /**
     * The scope is recursive and limited to this root, so same-named packages in other roots don't
     * count as subpackages.
     */
    private fun getDirectoryScope(dir: PsiDirectory) = GlobalSearchScopesCore.DirectoryScope(dir.project, dir.virtualFile, true)
}
