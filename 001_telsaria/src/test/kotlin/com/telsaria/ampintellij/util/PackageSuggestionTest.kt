/*
 * Tests package-name helpers against a project with Java sources under com/acme/app and org/x,
 * plus files in the main and test resource roots. findBasePackage walks down from a source root.
 * suggestPackageName starts from a directory's package and can guess an existing subpackage, but
 * only while a registry flag is on. isUnderJavaPackage and directoryScope tell what lies inside a
 * Java package folder.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.util.registry.Registry
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.directory
import com.telsaria.ampintellij.openProject
import com.telsaria.ampjpb.util.isUnderJavaPackage
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PackageSuggestionTest {
    private val project = openProject(
        "$MAIN/com/acme/app/model/A.java" to "package com.acme.app.model; class A {}",
        "$MAIN/com/acme/app/service/B.java" to "package com.acme.app.service; class B {}",
        "$MAIN/org/x/C.java" to "package org.x; class C {}",
        "src/main/resources/app.properties" to "a=1",
        "src/main/resources/config/x.xml" to "<x/>",
        "src/test/resources/t.txt" to "",
    )
    private val app = project.directory("$MAIN/com/acme/app")

    @Test
    fun `the base package is the longest single-child chain of a source root`() {
        // The root holds both com and org, yet the expected base is com.acme.app, the chain that
        // ends where app splits into model and service.
        assertEquals("com.acme.app", PackageSuggestionUtils.findBasePackage(project.directory(MAIN)))
        // A resource root that holds no packages gives null rather than an empty name.
        assertNull(PackageSuggestionUtils.findBasePackage(project.directory("src/test/resources")))
        // The argument must be a source root itself; a package directory inside one is rejected
        // with IllegalArgumentException.
        assertThrows<IllegalArgumentException> { PackageSuggestionUtils.findBasePackage(app) }
    }

    @Test
    fun `package names are guessed from subpackages only with the registry flag`() {
        val flag = Registry.get("com.telsaria.amplicode.enable.package.guess")
        // The flag is expected to be on by default.
        assertTrue(flag.asBoolean())
        // The finally block turns the flag back on, so later tests still see it set even if an
        // assertion here fails.
        try {
            // Both names exist as subpackages here, yet model is expected, so the choice is not
            // simply the first name given.
            assertEquals("com.acme.app.model", PackageSuggestionUtils.suggestPackageName(app, "service", "model"))
            assertEquals("com.acme.app.service", PackageSuggestionUtils.suggestPackageName(app, "service"))
            // A name that matches no existing subpackage falls back to the directory's own
            // package.
            assertEquals("com.acme.app", PackageSuggestionUtils.suggestPackageName(app, "other"))
            flag.setValue(false)
            // With the flag off no guess is made, and the directory's own package comes back even
            // for an existing subpackage.
            assertEquals("com.acme.app", PackageSuggestionUtils.suggestPackageName(app, "service"))
        } finally {
            flag.setValue(true)
        }
        // src lies outside every source root, so there is no package to build on and null comes
        // back.
        assertNull(PackageSuggestionUtils.suggestPackageName(project.directory("src"), "main"))
    }

    @Test
    fun `folders are under a Java package only inside Java source roots`() {
        assertTrue(app.isUnderJavaPackage(project))
        // A resources root is not a Java source root, so even a folder nested in it is not under a
        // Java package.
        assertFalse(project.directory("src/main/resources/config").isUnderJavaPackage(project))
        assertFalse(project.directory("src").isUnderJavaPackage(project))
    }

    @Test
    fun `a directory scope holds the folder's files at any depth`() {
        val scope = app.directoryScope
        // The scope takes in files from subfolders such as model, not only from app itself, and
        // leaves out the org/x file outside it.
        assertTrue(scope.contains(project.directory("$MAIN/com/acme/app/model").files.single().virtualFile!!))
        assertFalse(scope.contains(project.directory("$MAIN/org/x").files.single().virtualFile!!))
    }
}
