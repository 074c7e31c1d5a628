// Stand-in of the IDE platform (not the IDE's code): an open project. The host (standin.ProjectImpl)
// implements it.
package com.intellij.openapi.project

import com.intellij.openapi.components.ComponentManager

interface Project : ComponentManager {
    val name: String
}
