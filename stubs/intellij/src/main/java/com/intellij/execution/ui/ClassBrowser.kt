// Stand-in of the IDE platform (not the IDE's code): the browse action of a class field; its chooser
// lists the classes of the filter's scope that the filter accepts.
package com.intellij.execution.ui

import com.intellij.ide.util.ClassFilter
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.ui.EditorTextField
import standin.java
import javax.swing.JComponent
import javax.swing.JOptionPane

abstract class ClassBrowser<T : JComponent>(val project: Project, val title: String) {
    var field: T? = null

    abstract fun getFilter(): ClassFilter.ClassFilterWithScope?
    abstract fun findClass(className: String): PsiClass?

    /** The project's classes in the filter's scope that the filter accepts. */
    fun chooserClasses(): List<PsiClass> {
        val filter = getFilter() ?: return emptyList()
        return project.java.sourceClasses().filter { c -> c.containingFile?.virtualFile?.let(filter.getScope()::contains) == true && filter.isAccepted(c) }
            .sortedBy { it.qualifiedName }
    }

    /** Shows the chooser on [initialChoice]; the qualified name picked, or null. */
    open fun showDialog(): String? {
        val names = chooserClasses().mapNotNull { it.qualifiedName }
        return JOptionPane.showInputDialog(field, title, title, JOptionPane.PLAIN_MESSAGE, null, names.toTypedArray(), initialChoice(names)) as String?
    }

    /** The class that [findClass] gives for the field's text, when it is among [names]; else the first name. */
    fun initialChoice(names: List<String>): String? =
        (field as? EditorTextField)?.text?.let(::findClass)?.qualifiedName?.takeIf { it in names } ?: names.firstOrNull()
}
