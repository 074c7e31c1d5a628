// Stand-in of the IDE platform (not the IDE's code): template expressions and the state of a running
// template.
package com.intellij.codeInsight.template.impl

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.template.Expression
import com.intellij.codeInsight.template.Template
import com.intellij.codeInsight.template.TemplateEditingListener
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange

class TextExpression(private val text: String) : Expression() {
    override fun calculateResult() = text
}

class VariableNode(val name: String, private val initialValue: Expression?) : Expression() {
    override fun calculateResult() = initialValue?.calculateResult() ?: ""
}

class ConstantNode(private val value: String) : Expression() {
    private var lookupItems = emptyArray<LookupElement>()

    fun withLookupItems(items: Collection<LookupElement>) = apply { lookupItems = items.toTypedArray() }

    override fun calculateResult() = value
    override fun calculateLookupItems() = lookupItems
}

class TemplateState internal constructor(
    private val manager: TemplateManager,
    val editor: Editor,
    val template: Template,
    private val listener: TemplateEditingListener?,
    val stops: List<Pair<Template.Variable, TextRange>>,
    val range: TextRange
) {
    /** Finishes the template: the caret goes to its end and the listener hears of it. */
    fun gotoEnd(brokenOff: Boolean) {
        manager.stop(editor)
        editor.caretModel.moveToOffset(range.endOffset)
        listener?.templateFinished(template, brokenOff)
    }

    fun cancelTemplate() {
        manager.stop(editor)
        listener?.templateCancelled(template)
    }
}
