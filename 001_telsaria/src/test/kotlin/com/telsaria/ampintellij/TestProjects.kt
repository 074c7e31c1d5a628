package com.telsaria.ampintellij

import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import standin.Host
import standin.ProjectImpl
import java.nio.file.Files

/** Writes the files (path to text) into a new folder and opens a project on it, Maven layout. */
fun openProject(vararg files: Pair<String, String>): ProjectImpl {
    val dir = Files.createTempDirectory("project")
    for ((path, text) in files) {
        Files.createDirectories(dir.resolve(path).parent)
        Files.writeString(dir.resolve(path), text.trimIndent())
    }
    return Host.openProject(dir)
}

fun ProjectImpl.findClass(qualifiedName: String): PsiClass =
    JavaPsiFacade.getInstance(this).findClass(qualifiedName, GlobalSearchScope.allScope(this))!!

const val MAIN = "src/main/java"

fun ProjectImpl.directory(relativePath: String): PsiDirectory =
    PsiManager.getInstance(this).findDirectory(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve(relativePath))!!)!!

/** The innermost element of the class's file at the first occurrence of [text], plus [shift]. */
fun PsiClass.elementAt(text: String, shift: Int = 0): PsiElement =
    containingFile!!.let { it.findElementAt(it.text.indexOf(text) + shift)!! }
