/*
 * Checks that LibraryModificationTracker.getInstance returns the project's own
 * JavaLibraryModificationTracker service, and that adding one library to the project raises its
 * modification count by exactly one.
 */
package com.telsaria.ampintellij.util

import com.intellij.java.library.JavaLibraryModificationTracker
import com.telsaria.ampintellij.backend.LibraryModificationTracker
import com.telsaria.ampintellij.openProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class LibraryTrackerTest {
    @Test
    fun `the tracker is the project's and counts library changes`() {
        val project = openProject()
        val tracker = LibraryModificationTracker.getInstance(project)
        assertSame(project.getService(JavaLibraryModificationTracker::class.java), tracker)
        // The count is read just before the change, so the check holds whatever count earlier
        // project setup left behind.
        val before = tracker.modificationCount
        project.addLibrary()
        assertEquals(before + 1, tracker.modificationCount)
    }
}
