// Plays the IDE that loads the plugin: starts the IDE stand-in, opens a project and calls what
// plugin.xml registers (extension points, services, the reference contributor, the registry key,
// the intention topic) on that project's classes, folders and annotations, printing what comes back.
// With the argument "chooser" it shows the class chooser field over the project's main sources in a
// window.
// Arguments: the project's folder (default data/sample-project), then "chooser" if wanted.
package com.telsaria.example

import com.github.javaparser.ast.expr.StringLiteralExpr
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
import standin.SrcElement
import standin.java
import java.nio.file.Path
import javax.swing.JFrame
import javax.swing.WindowConstants

fun main(args: Array<String>) {
    Host.unitTestMode = false
    val project = Host.openProject(Path.of(args.firstOrNull() ?: "data/sample-project"))
    println("project: ${project.name}, roots: ${project.modules.flatMap { it.roots.keys }.map { it.name }}")

    val psiManager = PsiManager.getInstance(project)
    val sources = psiManager.findDirectory(LocalFileSystem.getInstance().findFileByNioFile(project.dir.resolve("src/main/java"))!!)!!
    val scope = GlobalSearchScopesCore.DirectoryScope(project, sources.virtualFile, true)
    // The classes of the main sources, nested ones too.
    val classes = project.java.sourceClasses().filter { it.containingFile?.virtualFile?.let(scope::contains) == true }
    val basePackage = PackageSuggestionUtils.findBasePackage(sources)

    for (name in classes.mapNotNull { it.qualifiedName } + listOf("java.util.List", "${basePackage ?: "missing"}.Missing")) {
        println("class finder: $name -> ${ClassFinder.findClass(project, name)?.let { "${it.qualifiedName} (${it.javaClass.simpleName})" }}")
    }

    println("base package: $basePackage")
    val baseFolder = basePackage.orEmpty().split('.').filter { it.isNotEmpty() }.fold(sources) { dir, name -> dir.findSubdirectory(name)!! }
    println("registry com.telsaria.amplicode.enable.package.guess = ${Registry.get("com.telsaria.amplicode.enable.package.guess").asString()}")
    println("package for a new service in ${baseFolder.name}: ${PackageSuggestionUtils.suggestPackageName(baseFolder, "service", "services")}")

    println("project service: ${PlatformSpecificTypeProvider.getInstance(project).javaClass.name}")
    println("library tracker: ${LibraryModificationTracker.getInstance(project).modificationCount} changes")

    // As the IDE asks each element for its references: the string literals of the classes' annotations.
    for (annotation in classes.flatMap { it.modifierList?.annotations.orEmpty().asList() }) {
        for (literal in (annotation as SrcElement).node.findAll(StringLiteralExpr::class.java).map(annotation::wrap)) {
            println("references of ${literal.text} in @${annotation.qualifiedName}:")
            for (reference in literal.references) {
                val targets = (reference as PsiPolyVariantReference).multiResolve(false).map { (it.element as PsiFileSystemItem).virtualFile?.path }
                println("  ${reference.canonicalText} ${reference.rangeInElement} -> $targets")
            }
        }
    }

    val intention = object : IntentionAction {
        override val familyName = "Spring beans"
    }
    intention.registerIntentionInvocation(project)

    if ("chooser" in args) {
        JFrame("Class chooser field").apply {
            add(ClassField.classTextField(project, scope))
            defaultCloseOperation = WindowConstants.EXIT_ON_CLOSE
            pack()
            isVisible = true
        }
    }
}
