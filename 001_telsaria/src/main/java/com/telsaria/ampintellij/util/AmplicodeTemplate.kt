/*
 * Creates Java class files from a named J2EE file template. It fills in the template's NAME and
 * PACKAGE_NAME properties and tags the created class element via markAsGenerated. For each call it
 * registers a PSI tree listener, renders the template into either the given directory or an
 * in-memory one, and then always removes the listener in the finally block. createClass returns
 * the first class of the resulting file.
 */
package com.telsaria.ampintellij.util

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiTreeChangeAdapter
import com.intellij.psi.PsiTreeChangeEvent
import com.intellij.psi.impl.PsiManagerImpl
import com.intellij.psi.impl.file.PsiDirectoryImpl
import com.intellij.testFramework.LightVirtualFile
import java.util.Properties

class AmplicodeTemplate
constructor(
    val project: Project,
    val name: String,
    private val propertiesInit: Properties.() -> Unit = {}
) {
    // Looked up once per instance and reused for the default properties and for template lookup in
    // every call.
    private val templateManager: FileTemplateManager = FileTemplateManager.getInstance(project)

    fun createClassOwner(fqn: Fqn, targetDirectory: PsiDirectory?): PsiClassOwner? {
        // Built for each call, so NAME and PACKAGE_NAME set by one call don't stay for the next.
        val props = templateManager.defaultProperties.apply { propertiesInit() }
        // Owns the PSI listener below, so disposing it in the finally block unregisters the
        // listener even if creation throws.
        val disposable = Disposer.newDisposable("AMPLICODE_TEMPLATE_CLASS_CREATE")

        // The listener sees every PSI addition in the project while the call runs. It marks any
        // named element whose name equals the class name, both before and after it is added.
        PsiManager.getInstance(project).addPsiTreeChangeListener(object : PsiTreeChangeAdapter() {
            override fun beforeChildAddition(event: PsiTreeChangeEvent) {
                val element = event.child
                if (element is PsiNamedElement && element.name == fqn.className) {
                    element.markAsGenerated()
                }
            }

            override fun childAdded(event: PsiTreeChangeEvent) {
                val element = event.child
                if (element is PsiNamedElement && element.name == fqn.className) {
                    element.markAsGenerated()
                }
            }
        }, disposable)
        try {
            val template = templateManager.getJ2eeTemplate(name)

            // Properties set by propertiesInit take precedence. Otherwise, for a class name of Foo
            // and a package of com.example, NAME becomes Foo and PACKAGE_NAME becomes com.example.
            // An empty class name or a null package leaves that property unset.
            if (!props.containsKey(FileTemplate.ATTRIBUTE_NAME) && fqn.className.isNotEmpty()) {
                props.setProperty(FileTemplate.ATTRIBUTE_NAME, fqn.className)
            }
            if (!props.containsKey(FileTemplate.ATTRIBUTE_PACKAGE_NAME) && fqn.packageName != null) {
                props.setProperty(FileTemplate.ATTRIBUTE_PACKAGE_NAME, fqn.packageName)
            }
            // Without a target, use an in-memory directory that doesn't actually add the created file
            val directory = if (targetDirectory == null) {
                // Returns null without creating anything when the PSI manager is not a
                // PsiManagerImpl.
                val psiManager = PsiManager.getInstance(project) as? PsiManagerImpl ?: return null
                object : PsiDirectoryImpl(psiManager, object : LightVirtualFile() {
                    override fun isDirectory(): Boolean = true
                }) { override fun add(element: PsiElement): PsiElement = element }
            } else targetDirectory

            val element = FileTemplateUtil.createFromTemplate(template, fqn.className, props, directory)
            // Returns null when the created file cannot hold classes.
            return element.containingFile as? PsiClassOwner
        } finally {
            Disposer.dispose(disposable)
        }
    }

    // Returns null if the template yields no class owner or a file without classes. Otherwise it
    // returns the first declared class.
    fun createClass(
        fqn: Fqn,
        targetDirectory: PsiDirectory,
    ): PsiClass? = createClassOwner(fqn, targetDirectory)?.classes?.firstOrNull()

}
