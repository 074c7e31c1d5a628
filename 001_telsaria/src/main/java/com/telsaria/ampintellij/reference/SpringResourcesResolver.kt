package com.telsaria.ampintellij.reference

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference

/**
 * Splits a Spring resource location into soft file references, one a path segment after the resource
 * prefix. A file: location resolves in the file system; any other one among the source and resource
 * roots of the given modules, or of the element's module when none are given.
 */
class SpringResourcesResolver(private val params: SpringResourcesParams) {

    val references: Array<PsiReference>
        get() {
            val prefix = RESOURCE_PREFIXES.firstOrNull { params.text.startsWith(it) }.orEmpty()
            val referenceSet = object : AntPatternFileReferenceSet(
                params.text.substring(prefix.length), params.element, params.offset + prefix.length,
                params.isEndingSlashNotAllowed, params.templateName
            ) {
                override val referenceCompletionFilter get() = params.filter

                override fun computeDefaultContexts(): Collection<PsiFileSystemItem> = defaultContexts(prefix)
            }
            return arrayOf(*referenceSet.allReferences)
        }

    private fun defaultContexts(prefix: String): Collection<PsiFileSystemItem> {
        val psiManager = PsiManager.getInstance(params.element.project)
        if (prefix == FILE_PREFIX) {
            return listOfNotNull(LocalFileSystem.getInstance().findFileByPath("/")?.let(psiManager::findDirectory))
        }
        val modules = params.modules.ifEmpty { listOfNotNull(ModuleUtilCore.findModuleForPsiElement(params.element)).toTypedArray() }
        return modules.flatMap { ModuleRootManager.getInstance(it).sourceRoots.asList() }.mapNotNull(psiManager::findDirectory)
    }

    companion object {
        private const val FILE_PREFIX = "file:"

        /** The location prefixes of Spring's resource loader. */
        val RESOURCE_PREFIXES = listOf("classpath:", "classpath*:", FILE_PREFIX)
    }
}
