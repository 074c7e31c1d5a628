// Stand-in of the IDE platform (not the IDE's code): counts changes of a project's Java libraries;
// the host raises it when it changes them.
package com.intellij.java.library

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ModificationTracker
import java.util.concurrent.atomic.AtomicLong

@Service(Service.Level.PROJECT)
class JavaLibraryModificationTracker(val project: Project) : ModificationTracker {
    private val count = AtomicLong()

    override val modificationCount: Long get() = count.get()

    fun incModificationCount() = count.incrementAndGet()
}
