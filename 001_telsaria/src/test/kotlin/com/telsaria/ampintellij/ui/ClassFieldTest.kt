/*
 * Checks that a class text field built over a directory scope covering only the main source root
 * finds, lists and preselects only classes inside that scope.
 */
package com.telsaria.ampintellij.ui

import com.intellij.psi.search.GlobalSearchScopesCore
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.openProject
import com.telsaria.ampintellij.ui.component.ClassField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClassFieldTest {
    @Test
    fun `the class field browses and resolves classes of its scope only`() {
        val project = openProject("$MAIN/c/Main.java" to "package c; class Main { static class Inner {} }", "src/test/java/c/MainTest.java" to "package c; class MainTest {}")
        // The scope is recursive from the root whose path ends with src/main/java, so
        // src/test/java and MainTest stay outside it.
        val scope = GlobalSearchScopesCore.DirectoryScope(project, project.modules[0].roots.keys.first { it.path.endsWith(MAIN) }, true)
        val field = ClassField.classTextField(project, scope)
        val browser = field.browser!!
        assertEquals("c.Main", browser.findClass("c.Main")?.qualifiedName)
        assertNull(browser.findClass("c.MainTest"))
        val filter = browser.getFilter()!!
        assertSame(scope, filter.getScope())
        val names = browser.chooserClasses().mapNotNull { it.qualifiedName }
        // Nested classes are listed with dotted names after their outer class.
        assertEquals(listOf("c.Main", "c.Main.Inner"), names)
        field.text = "c.Main.Inner"
        assertEquals("c.Main.Inner", browser.initialChoice(names))
        field.text = "c.MainTest"
        // A text naming a class outside the scope is not kept; the expected choice is c.Main,
        // which is names[0].
        assertEquals("c.Main", browser.initialChoice(names))
        assertTrue(filter.isAccepted(browser.findClass("c.Main")!!))
    }
}
