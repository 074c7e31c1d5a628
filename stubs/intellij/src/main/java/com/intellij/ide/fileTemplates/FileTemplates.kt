// Stand-in of the IDE platform (not the IDE's code): file templates read from the classpath
// (fileTemplates/j2ee/<name>.ft), whose ${PROPERTY} marks are replaced from properties.
package com.intellij.ide.fileTemplates

import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileFactory
import java.util.Properties

interface FileTemplate {
    val extension: String
    val text: String

    companion object {
        const val ATTRIBUTE_NAME = "NAME"
        const val ATTRIBUTE_PACKAGE_NAME = "PACKAGE_NAME"
    }
}

@Service(Service.Level.PROJECT)
class FileTemplateManager(val project: Project) {
    /** A new set of the properties every template knows. */
    val defaultProperties: Properties get() = Properties().apply { setProperty("USER", System.getProperty("user.name")) }

    fun getJ2eeTemplate(templateName: String): FileTemplate {
        val path = "fileTemplates/j2ee/$templateName.ft"
        val text = (Thread.currentThread().contextClassLoader ?: javaClass.classLoader).getResource(path)?.readText()
            ?: throw IllegalStateException("Template not found: $templateName")
        return object : FileTemplate {
            override val extension = "java"
            override val text = text
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): FileTemplateManager = project.getService(FileTemplateManager::class.java)
    }
}

object FileTemplateUtil {
    /** Makes a file of the template's text, with the properties filled in, and adds it to [directory]. */
    @JvmStatic
    fun createFromTemplate(template: FileTemplate, fileName: String, props: Properties?, directory: PsiDirectory): PsiElement {
        val text = Regex("""\$\{(\w+)}""").replace(template.text) { props?.getProperty(it.groupValues[1]) ?: it.value }
        val file = PsiFileFactory.getInstance(directory.project).createFileFromText("$fileName.${template.extension}", JavaLanguage.INSTANCE, text)
        return directory.add(file)
    }
}
