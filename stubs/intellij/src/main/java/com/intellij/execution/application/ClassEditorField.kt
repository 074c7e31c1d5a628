// Stand-in of the IDE platform (not the IDE's code): a class-name field with a browse button that
// asks its class browser.
package com.intellij.execution.application

import com.intellij.execution.ui.ClassBrowser
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.psi.JavaCodeFragment
import com.intellij.ui.EditorTextField
import java.awt.BorderLayout
import javax.swing.JButton

class ClassEditorField private constructor(project: Project, val browser: ClassBrowser<EditorTextField>?) : EditorTextField("", project) {
    val browseButton = JButton("...")

    init {
        add(browseButton, BorderLayout.EAST)
        browseButton.addActionListener { browser?.showDialog()?.let { text = it } }
    }

    companion object {
        @JvmStatic
        fun createClassField(
            project: Project, moduleSelector: Computable<Module?>, visibilityChecker: JavaCodeFragment.VisibilityChecker,
            classBrowser: ClassBrowser<EditorTextField>?
        ) = ClassEditorField(project, classBrowser).also { classBrowser?.field = it }
    }
}
