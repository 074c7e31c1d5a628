// Stand-in of the IDE platform (not the IDE's code): live templates. Starting one inserts its text
// at the caret and keeps its stops until it is finished or cancelled.
package com.intellij.codeInsight.template

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.template.impl.TemplateState
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.TextRange
import java.util.WeakHashMap

abstract class Expression {
    abstract fun calculateResult(): String?
    open fun calculateLookupItems(): Array<LookupElement>? = null
}

class Template internal constructor(val key: String, val group: String) {
    class Variable(val name: String, val expression: Expression, val isAlwaysStopAt: Boolean)

    /**
     * This stub never reads this flag, so inserted text is not reformatted, unlike the IntelliJ
     * platform, which reformats a template's text when the flag is set.
     */
    var isToReformat = false

    /** Text and variables, in order. */
    val segments = mutableListOf<Any>()
    val variables get() = segments.filterIsInstance<Variable>()

    fun addTextSegment(text: String) {
        segments += text
    }

    fun addVariable(name: String, expression: Expression, isAlwaysStopAt: Boolean) = Variable(name, expression, isAlwaysStopAt).also { segments += it }
}

interface TemplateEditingListener {
    fun templateFinished(template: Template, brokenOff: Boolean)
    fun templateCancelled(template: Template)
}

abstract class TemplateEditingAdapter : TemplateEditingListener {
    override fun templateFinished(template: Template, brokenOff: Boolean) {}
    override fun templateCancelled(template: Template) {}
}

@Service(Service.Level.PROJECT)
class TemplateManager(val project: Project) {
    private val states = WeakHashMap<Editor, TemplateState>()

    fun createTemplate(key: String, group: String) = Template(key, group)

    /** Inserts the template at the caret: its text segments and each variable's default value. */
    fun startTemplate(editor: Editor, template: Template, listener: TemplateEditingListener?) {
        val start = editor.caretModel.offset
        val text = StringBuilder()
        val stops = mutableListOf<Pair<Template.Variable, TextRange>>()
        for (segment in template.segments) {
            // This stub only takes each expression's result and never calls calculateLookupItems,
            // unlike the IntelliJ platform, which offers those items in a lookup at the variable.
            val value = if (segment is Template.Variable) segment.expression.calculateResult().orEmpty() else segment as String
            if (segment is Template.Variable && segment.isAlwaysStopAt) stops += segment to TextRange.from(start + text.length, value.length)
            text.append(value)
        }
        ApplicationManager.getApplication().runWriteAction(Computable { editor.document.insertString(start, text) })
        states[editor] = TemplateState(this, editor, template, listener, stops, TextRange.from(start, text.length))
        editor.caretModel.moveToOffset(stops.firstOrNull()?.second?.startOffset ?: (start + text.length))
    }

    fun getTemplateState(editor: Editor): TemplateState? = states[editor]

    internal fun stop(editor: Editor) = states.remove(editor)

    companion object {
        @JvmStatic
        fun getInstance(project: Project): TemplateManager = project.getService(TemplateManager::class.java)
    }
}
