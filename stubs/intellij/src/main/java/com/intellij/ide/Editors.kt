// Stand-in of the IDE platform (not the IDE's code): opening an element in an editor, and the data
// context of a component.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.EditorFactory
import java.awt.Component

object DataManager {
    @JvmStatic
    fun getInstance() = this

    /** The editor that owns [component], under the id "editor". */
    fun getDataContext(component: Component?): DataContext {
        val editor = EditorFactory.getInstance().allEditors.firstOrNull { it.component === component }
        return DataContext { id -> editor.takeIf { id == "editor" } }
    }
}
