/*
 * Tests live-template editing of a Java method in a single file, t/T.java, which holds one method,
 * name(int count, long size). runEditTemplate and runEditTemplateWithModels put tab stops on given
 * text ranges. runEditLiveTemplate and runEditLiveTemplateOnTypeAndName choose the ranges from the
 * return type, name and parameters of a method or parameter. A file-template wrapper makes classes
 * from a template. Stops are read back from the TemplateManager state for the editor.
 */
package com.telsaria.ampintellij.util

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiMethod
import com.intellij.util.IncorrectOperationException
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.directory
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.Host
import java.nio.file.Files

class TemplatesTest {
    private val project = openProject("$MAIN/t/T.java" to "package t;\nclass T {\n    String name(int count, long size) { return null; }\n}")
    private val method = project.findClass("t.T").methods.single()
    private val text = method.containingFile!!.text

    /**
     * Covers the first occurrence of part. For example, "name" first appears as the method name,
     * and "int" first appears before count; if part is absent the range starts at -1.
     */
    private fun range(part: String) = text.indexOf(part).let { TextRange(it, it + part.length) }
    /**
     * Gives null when no template is active in the editor; each stop is a pair, and its second
     * element is its range.
     */
    private fun stops(editor: Editor) = TemplateManager.getInstance(project).getTemplateState(editor)?.stops?.map { it.second }

    @Test
    fun `a template rebuilds the element with stops on the given ranges`() {
        val editor = method.openInEditor()!!
        // The ranges are passed as count then name, but the stops come back in text order.
        method.runEditTemplate(editor, listOf(range("count"), range("name")))
        // The template rebuilds the element's own text, so the document is unchanged.
        assertEquals(text, editor.document.text)
        assertEquals(listOf(range("name"), range("count")), stops(editor))
        // The editor is scrolled so that the method's start is centred.
        assertEquals(method.textRange.startOffset to ScrollType.CENTER, editor.scrollingModel.lastScroll)
        // Opening the method again yields an editor where the first template still runs, so that
        // template is cancelled before the next run.
        val other = method.openInEditor()!!.also { TemplateManager.getInstance(project).getTemplateState(it)!!.cancelTemplate() }
        // An empty list of ranges starts no template at all.
        method.runEditTemplate(other, emptyList())
        assertNull(stops(other))
    }

    @Test
    fun `method templates stop on the name, the return type and parameters as asked`() {
        val editor = method.openInEditor()!!
        val uMethod = method as UMethod
        val suggestion = object : LookupElement() { override val lookupString = "Integer" }
        uMethod.runEditLiveTemplate(editor, returnTypeSuggestions = listOf(suggestion))
        // With suggestions given, the stops fall in text order on the return type, the name, then
        // each parameter's type and name.
        assertEquals(listOf("String", "name", "int", "count", "long", "size").map(::range), stops(editor))
        val variables = TemplateManager.getInstance(project).getTemplateState(editor)!!.template.variables
        // The first template variable is the return type, and it offers exactly the suggestions
        // passed in.
        assertEquals(listOf(suggestion), variables[0].expression.calculateLookupItems()!!.toList())
        assertEquals(text, editor.document.text)

        // Reopens the editor, cancels any running template and starts the method template with the
        // given name flag and parameter range provider.
        fun stopsOf(provider: ParamTextRangeProvider, editName: Boolean) = method.openInEditor()!!.let {
            TemplateManager.getInstance(project).getTemplateState(it)?.cancelTemplate()
            uMethod.runEditLiveTemplate(it, editName, paramTextRangeProvider = provider)
            stops(it)
        }
        // StopOnEachParamName stops only on parameter names; with editName false and no
        // suggestions, neither the name nor the return type gets a stop.
        assertEquals(listOf("count", "size").map(::range), stopsOf(ParamTextRangeProvider.StopOnEachParamName, false))
        // SkipParams leaves the name as the only stop.
        assertEquals(listOf(range("name")), stopsOf(ParamTextRangeProvider.SkipParams, true))
    }

    @Test
    fun `a parameter template puts the caret back when it ends`() {
        val editor = method.openInEditor()!!
        val state = { TemplateManager.getInstance(project).getTemplateState(editor)!! }
        // The template is ended once by finishing it and once by cancelling it; either way the
        // caret must return.
        for (end in listOf<(Unit) -> Unit>({ state().gotoEnd(false) }, { state().cancelTemplate() })) {
            // Offset 5 lies in the package line, away from the parameter, so finding the caret
            // there shows it was put back.
            editor.caretModel.moveToOffset(5)
            (method.parameters[1] as UParameter).runEditLiveTemplateOnTypeAndName(editor)
            assertEquals(listOf(range("long"), range("size")), stops(editor))
            end(Unit)
            assertEquals(5, editor.caretModel.offset)
        }
    }

    @Test
    fun `outside unit-test mode the template starts on the event queue`() {
        val editor = method.openInEditor()!!
        // With unit-test mode off, the template is not yet active after the call; it starts only
        // once pending events are dispatched.
        Host.unitTestMode = false
        try {
            method.runEditTemplateWithModels(editor, listOf(VariableModel(range("name"))))
            assertNull(stops(editor))
            Host.dispatchPendingEvents()
            assertEquals(listOf(range("name")), stops(editor))
        } finally {
            // Restores unit-test mode so that other tests start their templates at once again.
            Host.unitTestMode = true
        }
    }

    @Test
    fun `classes are made from a file template`() {
        val directory = project.directory(MAIN)
        // The qualified name is t.Made, but the file lands directly in MAIN as Made.java, because
        // the class is created in the directory passed in.
        val made = AmplicodeTemplate(project, "TestClass").createClass(Fqn.ofFullName("t.Made"), directory)!!
        assertEquals("t.Made", made.qualifiedName)
        assertTrue(made.isAmplicodeGenerated)
        assertTrue(Files.readString(project.dir.resolve("$MAIN/Made.java")).contains("public class Made"))
        // Creating a second class of the same name in the same directory throws
        // IncorrectOperationException.
        assertThrows(IncorrectOperationException::class.java) { AmplicodeTemplate(project, "TestClass").createClass(Fqn.ofFullName("t.Made"), directory) }

        // With a null directory, the class owner is only built in memory and no file is written.
        val inMemory = AmplicodeTemplate(project, "TestClass").createClassOwner(Fqn.ofFullName("t.Kept"), null)!!
        assertEquals("Kept", inMemory.classes.single().name)
        assertFalse(Files.exists(project.dir.resolve("$MAIN/Kept.java")))

        // The block sets template properties; NAME set to Chosen replaces the simple name from the
        // Fqn, while the package still comes from it.
        val named = AmplicodeTemplate(project, "TestClass") { setProperty("NAME", "Chosen") }.createClass(Fqn.ofFullName("t.Other"), directory)!!
        assertEquals("t.Chosen", named.qualifiedName)

        // One template object is used twice, and the second class still gets its own name and
        // package and is marked generated.
        val reused = AmplicodeTemplate(project, "TestClass")
        reused.createClass(Fqn.ofFullName("a.Bed"), directory)
        val bench = reused.createClass(Fqn.ofFullName("b.Bench"), directory)!!
        assertEquals("b.Bench", bench.qualifiedName)
        assertTrue(bench.isAmplicodeGenerated)

        // With an empty name and a null second argument, the PACKAGE_NAME and NAME placeholders
        // stay in the text as written.
        val unset = AmplicodeTemplate(project, "TestClass").createClassOwner(Fqn("", null), null)!!
        assertTrue(unset.text.contains("package \${PACKAGE_NAME};") && unset.text.contains("class \${NAME}"))
    }
}
