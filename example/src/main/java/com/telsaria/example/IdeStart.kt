// Plays the IDE that loads the plugin: starts the IDE stand-in, opens the sample project and calls
// what plugin.xml registers (extension points, services, the reference contributor, the registry key,
// the intention topic), printing what comes back. With the argument "chooser" it shows the class
// chooser field over the project's main sources in a window.
// Arguments: the sample project's folder (default data/sample-project), then "chooser" if wanted.
package com.telsaria.example

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.search.GlobalSearchScopesCore
import com.telsaria.amplicode.analytics.registerIntentionInvocation
import com.telsaria.ampintellij.backend.LibraryModificationTracker
import com.telsaria.ampintellij.ui.component.ClassField
import com.telsaria.ampintellij.util.ClassFinder
import com.telsaria.ampintellij.util.PackageSuggestionUtils
import com.telsaria.ampintellij.util.PlatformSpecificTypeProvider
import standin.Host
import java.nio.file.Path
import javax.swing.JFrame
import javax.swing.WindowConstants

fun main(args: Array<String>) {
    Host.unitTestMode = false
    val project = Host.openProject(Path.of(args.firstOrNull() ?: "data/sample-project"))
    println("project: ${project.name}, roots: ${project.modules.flatMap { it.roots.keys }.map { it.name }}")

    for (name in listOf("com.acme.shop.model.Order", "java.util.List", "com.acme.shop.Missing")) {
        println("class finder: $name -> ${ClassFinder.findClass(project, name)?.let { "${it.qualifiedName} (${it.javaClass.simpleName})" }}")
    }

    val psiManager = PsiManager.getInstance(project)
    val sources = psiManager.findDirectory(LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve("src/main/java"))!!)!!
    println("base package: ${PackageSuggestionUtils.findBasePackage(sources)}")
    val shop = sources.findSubdirectory("com")!!.findSubdirectory("acme")!!.findSubdirectory("shop")!!
    println("registry com.telsaria.amplicode.enable.package.guess = ${Registry.get("com.telsaria.amplicode.enable.package.guess").asString()}")
    println("package for a new service in ${shop.name}: ${PackageSuggestionUtils.suggestPackageName(shop, "service", "services")}")

    println("project service: ${PlatformSpecificTypeProvider.getInstance(project).javaClass.name}")
    println("library tracker: ${LibraryModificationTracker.getInstance(project).modificationCount} changes")

    val service = ClassFinder.findClass(project, "com.acme.shop.service.OrderService")!!
    for (annotation in service.modifierList!!.annotations) {
        val literal = annotation.findAttributeValue(if (annotation.qualifiedName!!.endsWith("Sql")) "scripts" else "value")!!
        println("references of ${literal.text} in @${annotation.qualifiedName}:")
        for (reference in literal.references) {
            val targets = (reference as PsiPolyVariantReference).multiResolve(false).map { (it.element as PsiFileSystemItem).virtualFile?.path }
            println("  ${reference.canonicalText} ${reference.rangeInElement} -> $targets")
        }
    }

    val intention = object : IntentionAction {
        override val familyName = "Spring beans"
    }
    intention.registerIntentionInvocation(project)

    if ("chooser" in args) {
        val scope = GlobalSearchScopesCore.DirectoryScope(project, sources.virtualFile, true)
        JFrame("Class chooser field").apply {
            add(ClassField.classTextField(project, scope))
            defaultCloseOperation = WindowConstants.EXIT_ON_CLOSE
            pack()
            isVisible = true
        }
    }
}
