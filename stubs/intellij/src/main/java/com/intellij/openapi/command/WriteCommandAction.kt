// Stand-in of the IDE platform (not the IDE's code): a write action run as an undoable command.
package com.intellij.openapi.command

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable

object WriteCommandAction {
    @JvmStatic
    fun <T> runWriteCommandAction(project: Project?, computable: Computable<T>): T =
        ApplicationManager.getApplication().runWriteAction(computable)
}
