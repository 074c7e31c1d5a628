// Stand-in of the IDE platform (not the IDE's code): documents, editors, carets and the editor
// factory. A document is a string; an editor shows one document with a caret.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import java.awt.Point
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

class Document(text: CharSequence) {
    var text: String = text.toString()
        private set
    val textLength get() = text.length

    fun insertString(offset: Int, s: CharSequence) = replaceString(offset, offset, s)
    fun deleteString(startOffset: Int, endOffset: Int) = replaceString(startOffset, endOffset, "")
    fun replaceString(startOffset: Int, endOffset: Int, s: CharSequence) {
        text = text.substring(0, startOffset) + s + text.substring(endOffset)
    }

    fun getLineNumber(offset: Int) = text.substring(0, offset).count { it == '\n' }
    fun getLineStartOffset(line: Int) = if (line == 0) 0 else text.indices.filter { text[it] == '\n' }[line - 1] + 1
}

data class LogicalPosition(val line: Int, val column: Int)
data class VisualPosition(val line: Int, val column: Int)

enum class ScrollType { CENTER }

class CaretModel internal constructor(private val editor: Editor) {
    var offset = 0
        private set

    fun moveToOffset(offset: Int) {
        this.offset = offset.coerceIn(0, editor.document.textLength)
    }

    val logicalPosition get() = editor.offsetToLogicalPosition(offset)
    val visualPosition get() = logicalPosition.let { VisualPosition(it.line, it.column) }
}

class ScrollingModel internal constructor(private val editor: Editor) {
    /** Where the last scroll put the caret, and how. */
    var lastScroll: Pair<Int, ScrollType>? = null
        private set

    fun scrollToCaret(scrollType: ScrollType) {
        lastScroll = editor.caretModel.offset to scrollType
    }
}

class Editor internal constructor(val document: Document, val project: Project?) {
    val caretModel = CaretModel(this)
    val scrollingModel = ScrollingModel(this)
    val component: JComponent = JPanel()

    /** A column past the end of its line gives the line's end. */
    fun logicalPositionToOffset(position: LogicalPosition) = document.getLineStartOffset(position.line).let { start ->
        (start + position.column).coerceAtMost(document.text.indexOf('\n', start).takeIf { it >= 0 } ?: document.textLength)
    }

    fun offsetToLogicalPosition(offset: Int) = document.getLineNumber(offset).let { LogicalPosition(it, offset - document.getLineStartOffset(it)) }

    /** Points are counted in a fixed grid of [CHAR_WIDTH] by [LINE_HEIGHT] pixels. */
    fun visualPositionToXY(position: VisualPosition) = Point(position.column * CHAR_WIDTH, position.line * LINE_HEIGHT)

    companion object {
        const val CHAR_WIDTH = 8
        const val LINE_HEIGHT = 16
    }
}

class EditorFactory private constructor() {
    private val editors = CopyOnWriteArrayList<Editor>()
    val allEditors: Array<Editor> get() = editors.toTypedArray()

    fun createEditor(document: Document, project: Project?) = Editor(document, project).also { editors += it }
    fun getEditors(document: Document): Array<Editor> = editors.filter { it.document === document }.toTypedArray()

    companion object {
        private val instance = EditorFactory()

        @JvmStatic
        fun getInstance() = instance
    }
}
