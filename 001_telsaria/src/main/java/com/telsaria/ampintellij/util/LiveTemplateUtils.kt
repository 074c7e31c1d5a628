/*
 * Turns a PSI element's text into a live template, so that chosen text ranges inside it become
 * editable variables. The element's text is deleted and the template is started at the same
 * offset, letting the user retype those parts in place. Both builders follow one pattern: sort the
 * ranges by start, copy the text between them as fixed segments, add one variable per range, then
 * append the remaining tail. The UMethod and UParameter helpers collect ranges for a method's
 * name, return type and parameters, or for a parameter's name and type, and pass them to the
 * builders. Ranges must lie inside the element and must not overlap, because substrings are cut
 * from the whole document text between them.
 */
package com.telsaria.ampintellij.util

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.template.Template
import com.intellij.codeInsight.template.TemplateEditingAdapter
import com.intellij.codeInsight.template.TemplateEditingListener
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.codeInsight.template.impl.ConstantNode
import com.intellij.codeInsight.template.impl.TextExpression
import com.intellij.codeInsight.template.impl.VariableNode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.util.endOffset
import com.intellij.psi.util.startOffset
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter

/**
 * Each variable's default value is its original text, taken from a TextExpression.
 */
fun PsiElement.runEditTemplate(
    editor: Editor,
    textRanges: List<TextRange>,
    listener: TemplateEditingListener? = null,
) {
    if (textRanges.isEmpty()) {
        return
    }
    val templateManager = TemplateManager.getInstance(project)
    val template = templateManager.createTemplate("", "")
    template.isToReformat = true
    val documentText = editor.document.text
    var prevOffset = startOffset
    // Example: an element spanning 10..30 with ranges [15,18) and [22,25) yields text 10..15, a
    // variable, text 18..22, a variable, then text 25..30.
    for ((i, textRange) in textRanges.sortedBy { it.startOffset }.withIndex()) {
        if (prevOffset < textRange.startOffset) {
            template.addTextSegment(documentText.substring(prevOffset, textRange.startOffset))
        }
        val varString = documentText.substring(textRange.startOffset, textRange.endOffset)
        // Appending the index keeps names distinct: two ranges that both read "foo" become foo0
        // and foo1 rather than one shared, mirrored variable.
        template.addVariable(varString + i, VariableNode(varString + i, TextExpression(varString)), true)
        prevOffset = textRange.endOffset
    }
    if (prevOffset < endOffset) {
        template.addTextSegment(documentText.substring(prevOffset, endOffset))
    }

    // place the caret at the element start and bring it into view before starting the template
    editor.caretModel.moveToOffset(startOffset)
    editor.scrollingModel.scrollToCaret(ScrollType.CENTER)

    // Pending PSI operations are flushed first so the document can be edited directly without a
    // PSI/document conflict.
    PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(editor.document)
    editor.document.deleteString(startOffset, endOffset) //remove elements content to be replaced by template

    // The caret still sits at startOffset after the deletion, so the template is inserted exactly
    // where the element's text was.
    templateManager.startTemplate(editor, template, listener)
}

/**
 * Works like runEditTemplate, but each variable is a ConstantNode that also offers the model's
 * suggestions as a lookup list.
 */
fun PsiElement.runEditTemplateWithModels(
    editor: Editor,
    placesForEdit: List<VariableModel>,
    listener: TemplateEditingListener? = null,
) {

    if (placesForEdit.isEmpty()) {
        return
    }
    val templateManager = TemplateManager.getInstance(project)
    val template = templateManager.createTemplate("", "")
    template.isToReformat = true
    val documentText = editor.document.text
    var prevOffset = startOffset
    for ((i, variable) in placesForEdit.sortedBy { it.textRange.startOffset }.withIndex()) {
        val textRange = variable.textRange
        if (prevOffset < textRange.startOffset) {
            template.addTextSegment(documentText.substring(prevOffset, textRange.startOffset))
        }
        val varString = documentText.substring(textRange.startOffset, textRange.endOffset)
        template.addVariable(
            varString + i,
            ConstantNode(varString).withLookupItems(
                variable.suggestions
            ),
            true
        )
        prevOffset = textRange.endOffset
    }
    if (prevOffset < endOffset) {
        template.addTextSegment(documentText.substring(prevOffset, endOffset))
    }
    PsiDocumentManager.getInstance(project).doPostponedOperationsAndUnblockDocument(editor.document)
    write(project) {
        editor.document.deleteString(startOffset, endOffset) //remove elements content to be replaced by template
    }

    // place the caret at the element start and bring it into view before starting the template
    editor.caretModel.moveToOffset(startOffset)
    editor.scrollingModel.scrollToCaret(ScrollType.CENTER)
    // In unit-test mode the template starts synchronously, so it is active as soon as this call
    // returns; otherwise startup is deferred to a later UI event.
    if (ApplicationManager.getApplication().isUnitTestMode) {
        templateManager.startTemplate(editor, template, listener)
    } else {
        invokeLater {
            templateManager.startTemplate(editor, template, listener)
        }
    }
}

/**
 * The models are gathered in any order, since runEditTemplateWithModels sorts them by offset. The
 * return type becomes editable only when suggestions are given.
 */
fun UMethod.runEditLiveTemplate(
    editor: Editor,
    isEditMethodName: Boolean = true,
    returnTypeSuggestions: List<LookupElement> = emptyList(),
    paramTextRangeProvider: ParamTextRangeProvider = ParamTextRangeProvider.StopOnEachParamNameAndType,
    templateEditingListener: TemplateEditingListener? = null
) {
    val variableModels = mutableListOf<VariableModel>()
    if (isEditMethodName) {
        nameIdentifier?.textRange?.let { variableModels.add(VariableModel(it)) }
    }
    if (returnTypeSuggestions.isNotEmpty()) {
        returnTypeReference?.sourcePsi?.textRange?.let { variableModels.add(VariableModel(it, returnTypeSuggestions)) }
    }
    // The provider is applied as a function from each parameter to a collection of ranges;
    // parameters that map to null are skipped, and the remaining collections are flattened.
    uastParameters
        .asSequence()
        .mapNotNull(paramTextRangeProvider)
        .flatten()
        .map { VariableModel(it) }
        .forEach { variableModels.add(it) }
    // If the method has no source PSI, no template is started.
    sourcePsi?.runEditTemplateWithModels(editor, variableModels, templateEditingListener)
}

/**
 * Returns silently when the type, name anchor or source PSI is missing.
 */
fun UParameter.runEditLiveTemplateOnTypeAndName(editor: Editor) {
    val typeTextRange = typeReference?.sourcePsi?.textRange ?: return
    val nameTextRange = uastAnchor?.sourcePsi?.textRange ?: return
    // The caret offset is saved here so it can be restored once the template finishes or is
    // cancelled.
    val prevOffset = editor.caretModel.offset
    (sourcePsi ?: return).runEditTemplate(
        editor,
        listOf(nameTextRange, typeTextRange),
        object : TemplateEditingAdapter() {
            override fun templateFinished(template: Template, brokenOff: Boolean) {
                editor.caretModel.moveToOffset(prevOffset)
            }

            override fun templateCancelled(template: Template) {
                editor.caretModel.moveToOffset(prevOffset)
            }
        }
    )
}
