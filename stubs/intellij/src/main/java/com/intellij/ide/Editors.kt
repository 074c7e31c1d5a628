// Stand-in of the IDE platform (not the IDE's code): opening an element in an editor, and the data
// context of a component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.EditorFactory
import com.intellij.psi.PsiDocumentManager
import java.awt.Component

object DataManager {
    @JvmStatic
    fun getInstance() = this

    /** The editor that owns [component], its project and file, under the ids "editor", "project" and "psi.File". */
    fun getDataContext(component: Component?): DataContext {
        val editor = EditorFactory.getInstance().allEditors.firstOrNull { it.component === component }
        return DataContext { id ->
            when (id) {
                "editor" -> editor
                "project" -> editor?.project
                "psi.File" -> editor?.project?.let { PsiDocumentManager.getInstance(it).getPsiFile(editor.document) }
                else -> null
            }
        }
    }
}
