// Stand-in of the IDE platform (not the IDE's code): a one-line text field (Swing).
package com.intellij.ui

import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JTextField

open class EditorTextField(text: String = "", val project: Project? = null) : JPanel(BorderLayout()) {
    val textField = JTextField(text, 30)

    init {
        add(textField, BorderLayout.CENTER)
    }

    var text: String
        get() = textField.text
        set(value) {
            textField.text = value
        }
}
