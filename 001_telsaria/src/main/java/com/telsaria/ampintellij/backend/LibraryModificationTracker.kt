/*
 * Registers a project-level service class whose companion getInstance returns the project's
 * JavaLibraryModificationTracker service, not an instance of this class.
 */
package com.telsaria.ampintellij.backend

import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class LibraryModificationTracker {

    companion object {
        @JvmStatic
        fun getInstance(project: Project): JavaLibraryModificationTracker {
            return project.getService(JavaLibraryModificationTracker::class.java)
        }
    }


}
