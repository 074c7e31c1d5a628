// Stand-in of the IDE platform (not the IDE's code): the project of the active frame.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project
import standin.Host

object ProjectUtil {
    @JvmStatic
    fun getActiveProject(): Project? = Host.activeProject
}
