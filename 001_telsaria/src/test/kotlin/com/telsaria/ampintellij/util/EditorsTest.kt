/*
 * Checks the editor helpers in EditorUtils and openInEditor on a project of three files.
 * First.java holds two top-level classes, Only.java holds one, and package-info.java holds none,
 * so the tests can cover both choosing a class by caret position and falling back to a file's only
 * class. Most tests open an editor on an element and then move the caret to offsets found by
 * searching the file text. The last test creates editors directly to check when a document event
 * maps to exactly one editor.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.psi.PsiDocumentManager
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import com.telsaria.ampintellij.util.EditorUtils.findEditor
import com.telsaria.ampintellij.util.EditorUtils.findElementAt
import com.telsaria.ampintellij.util.EditorUtils.getCaretPoint
import com.telsaria.ampintellij.util.EditorUtils.getDataContext
import com.telsaria.ampintellij.util.EditorUtils.getElementAtCaret
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.awt.Point

class EditorsTest {
    private val project = openProject(
        "$MAIN/e/First.java" to """
            package e;
            public class First {
                void one() {}
                void two() { int y = 1; }
            }
            class Second { Second() { int z = 0; } void three() {} }
        """,
        "$MAIN/e/Only.java" to "package e; class Only { void m() {} }",
        "$MAIN/e/package-info.java" to "package e;",
    )
    private val first = project.findClass("e.First")
    /**
     * Methods come in declaration order, so index 1 is two() rather than one().
     */
    private val two = first.methods[1]

    @Test
    fun `an editor opened on an element has the caret there`() {
        val editor = two.openInEditor()!!
        // Opening an editor on an element puts the caret at the element's textOffset, which is the
        // start of its name.
        assertEquals(two.textOffset, editor.caretModel.offset)
        assertEquals(two, EditorUtils.getFocusedPsiMethod(first.containingFile!!, editor))
    }

    @Test
    fun `the focused class is the file's only class or the one holding the caret`() {
        val file = first.containingFile!!
        val editor = first.openInEditor()!!
        assertEquals(first, EditorUtils.getFocusedPsiClass(file, editor))
        editor.caretModel.moveToOffset(file.text.indexOf("three"))
        // With the caret in three() the focused class is Second, and inside Second's constructor
        // body the focused method is that constructor.
        assertEquals(project.findClass("e.Second"), EditorUtils.getFocusedPsiClass(file, editor))
        editor.caretModel.moveToOffset(file.text.indexOf("z = 0"))
        assertEquals(project.findClass("e.Second").constructors.single(), EditorUtils.getFocusedPsiMethod(file, editor))
        editor.caretModel.moveToOffset(0)
        // Offset 0 lies in the package statement, outside both classes, so neither a class nor a
        // method is focused.
        assertNull(EditorUtils.getFocusedPsiClass(file, editor))
        assertNull(EditorUtils.getFocusedPsiMethod(file, editor))
        val only = project.findClass("e.Only")
        val onlyEditor = only.openInEditor()!!.also { it.caretModel.moveToOffset(0) }
        // Even at offset 0 the focused class is Only, because it is the file's only class.
        assertEquals(only, EditorUtils.getFocusedPsiClass(only.containingFile!!, onlyEditor))
        val info = only.containingDirectory().findFile("package-info.java")!!
        // package-info.java declares no class, so the result is null although the editor shows
        // another file.
        assertNull(EditorUtils.getFocusedPsiClass(info, onlyEditor))
    }

    private fun com.intellij.psi.PsiClass.containingDirectory() = containingFile!!.containingDirectory!!

    @Test
    fun `elements, data context and points at the caret`() {
        val editor = two.openInEditor()!!
        val y = first.containingFile!!.text.indexOf("y =")
        editor.caretModel.moveToOffset(y)
        assertEquals("y", editor.getElementAtCaret()?.text)
        assertEquals("y", editor.findElementAt(LogicalPosition(3, 21))?.text)
        // A column past the end of the line is expected to give the class First itself.
        assertSame(first, editor.findElementAt(LogicalPosition(3, 99)))
        assertSame(editor, editor.getDataContext().getData("editor"))
        assertEquals(Point(21 * 8, 3 * 16), editor.getCaretPoint())
    }

    @Test
    fun `a document event finds the one editor showing its document`() {
        val document = PsiDocumentManager.getInstance(project).getDocument(first.containingFile!!)!!
        val event = DocumentEvent(document)
        // The event maps to an editor only when exactly one editor shows the document: none gives
        // null, one gives it, and a second makes it null again.
        assertNull(event.findEditor())
        val editor = EditorFactory.getInstance().createEditor(document, project)
        assertSame(editor, event.findEditor())
        EditorFactory.getInstance().createEditor(document, project)
        assertNull(event.findEditor())
    }
}
