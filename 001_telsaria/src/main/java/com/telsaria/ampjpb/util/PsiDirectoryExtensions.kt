/*
 * Checks whether a PSI directory lies under a Java source root of the project and also maps to a
 * Java package; both checks must pass.
 */
package com.telsaria.ampjpb.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiDirectory
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes

fun PsiDirectory.isUnderJavaPackage(project: Project): Boolean {
    val isUnderSourceRoots = ProjectRootManager.getInstance(project)
        .fileIndex
        .isUnderSourceRootOfType(virtualFile, JavaModuleSourceRootTypes.SOURCES)
    // A null package means this directory maps to no Java package.
    val isPackage = JavaDirectoryService.getInstance().getPackage(this) != null
    return isUnderSourceRoots && isPackage
}
