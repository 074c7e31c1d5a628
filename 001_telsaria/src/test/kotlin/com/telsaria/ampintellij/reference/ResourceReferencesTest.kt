/*
 * Checks the file references that strings in Spring annotations get and what those references
 * resolve to. The shared project has one annotated Java class plus resource files under both the
 * main and the test resource roots, so resolution across every root of the module is visible.
 * literal walks up from a text occurrence to its string literal, and resolved lists the names of
 * all multiResolve targets. The tests cover prefixed and wildcard locations, strings that must get
 * no references, and how SpringResourcesResolver applies each field of SpringResourcesParams.
 */
package com.telsaria.ampintellij.reference

import com.intellij.openapi.util.Condition
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReference
import com.intellij.psi.util.parentsOfType
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.elementAt
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host
import standin.References
import java.nio.file.Files

class ResourceReferencesTest {
    private val project = openProject(
        "$MAIN/r/Conf.java" to """
            package r;
            import org.springframework.context.annotation.PropertySource;
            import org.springframework.test.context.jdbc.Sql;
            @PropertySource("classpath:app.properties")
            @Sql(scripts = {"db/*.sql", "classpath*:db/nothing.sql"})
            @Other(value = "file:/tmp", name = "plain/text", other = Conf.PATH)
            public class Conf { static final String PATH = "classpath:app.properties"; }
        """,
        "src/main/resources/app.properties" to "a=1",
        "src/main/resources/db/schema.sql" to "",
        "src/main/resources/db/data.sql" to "",
        "src/test/resources/db/test.sql" to "",
    )
    private val conf = project.findClass("r.Conf")

    private fun literal(text: String) = conf.elementAt(text).parentsOfType(PsiLiteralExpression::class.java).first()
    /**
     * Casting to PsiPolyVariantReference lets wildcard and multi-root references report every
     * target rather than one.
     */
    private fun resolved(reference: PsiReference) = (reference as PsiPolyVariantReference).multiResolve(false).map { (it.element as PsiFileSystemItem).name.orEmpty() }

    @Test
    fun `annotation strings refer to the files of the module's roots`() {
        val properties = literal("\"classpath:app").references.single()
        // In "\"classpath:app.properties\"" the opening quote is at 0 and the 10-character prefix
        // ends at 11, so the 14-character file name spans 11 to 25.
        assertEquals(TextRange(11, 25), properties.rangeInElement)
        assertTrue(properties.isSoft)
        assertEquals(project.dir.resolve("src/main/resources/app.properties").toString(), (properties.resolve() as PsiFileSystemItem).virtualFile?.path)
        val sql = literal("\"db/*").references
        // The folder db exists under both src/main/resources and src/test/resources, so the first
        // segment resolves twice, and the wildcard collects the .sql files of both.
        assertEquals(listOf(listOf("db", "db"), listOf("data.sql", "schema.sql", "test.sql")), sql.map { resolved(it).sorted() })
        assertTrue(sql[1] is AntPatternFileReference)
        // A missing file resolves to nothing while its folder segment still resolves.
        assertEquals(listOf(listOf("db", "db"), emptyList<String>()), literal("\"classpath*:").references.map(::resolved))
        // After file: the path /tmp resolves from the file system root.
        assertEquals(listOf("tmp"), literal("\"file:").references.flatMap(::resolved))
    }

    @Test
    fun `only Spring attributes and prefixed strings get references`() {
        assertEquals(0, literal("\"plain").references.size)
        // The constant's initializer sits outside any annotation attribute and gets no references,
        // just like the non-Spring annotation's "plain/text".
        assertEquals(0, literal("\"classpath:app.properties\"; }").references.size)
        val registration = References.registrar.registrations.single()
        assertEquals(-100.0, registration.priority)
        // The single registration is expected at priority -100.0, and its pattern must reject the
        // attribute that holds the constant reference Conf.PATH.
        assertTrue(!registration.pattern.accepts(conf.elementAt("Conf.PATH").parent))
    }

    @Test
    fun `resolver parameters are honoured`() {
        val element = literal("\"plain")
        // Offset 1 skips the opening quote, matching how the resolver adds the prefix length to
        // the given offset.
        fun references(text: String, slashNotAllowed: Boolean = true, filter: Condition<PsiFileSystemItem> = Condition { true }) =
            SpringResourcesResolver(SpringResourcesParams(element, text, 1, isEndingSlashNotAllowed = slashNotAllowed, filter = filter, templateName = "Sql")).references
        assertEquals(1, references("classpath:db/").size)
        // A trailing slash adds a second reference only when isEndingSlashNotAllowed is false.
        assertEquals(2, references("classpath:db/", slashNotAllowed = false).size)
        assertEquals(listOf("schema.sql"), resolved(references("db/*.sql", filter = Condition { it.name == "schema.sql" }).last()))
        assertEquals("Sql", (references("classpath:db/schema.sql").last() as FileReference).getNewFileTemplateName())
        // An unknown folder leaves the last segment unresolved rather than throwing.
        assertNull(references("classpath:missing/x.sql").last().resolve())

        val dir = Files.createTempDirectory("modules")
        listOf("a", "b").forEach { Files.createDirectories(dir.resolve("$it/src/main/resources/$it")) }
        val twoModules = Host.openProject(dir, "a", "b")
        // Passing module b restricts the roots to b's own, so "b" resolves there, while module a
        // has no such folder and yields null.
        val inB = SpringResourcesParams(element, "b", 0, modules = arrayOf(twoModules.modules[1]))
        assertEquals(listOf("b"), resolved(SpringResourcesResolver(inB).references.single()))
        assertNull(SpringResourcesResolver(SpringResourcesParams(element, "b", 0, modules = arrayOf(twoModules.modules[0]))).references.single().resolve())
    }
}
