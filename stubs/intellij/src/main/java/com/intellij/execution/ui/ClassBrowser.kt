// Stand-in of the IDE platform (not the IDE's code): the browse action of a class field; its chooser
// lists the classes of the filter's scope that the filter accepts.
package com.intellij.execution.ui

import com.intellij.ide.util.ClassFilter
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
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

    /** Shows the chooser; the qualified name picked, or null. */
    open fun showDialog(): String? {
        val names = chooserClasses().mapNotNull { it.qualifiedName }.toTypedArray()
        return JOptionPane.showInputDialog(field, title, title, JOptionPane.PLAIN_MESSAGE, null, names, names.firstOrNull()) as String?
    }
}
