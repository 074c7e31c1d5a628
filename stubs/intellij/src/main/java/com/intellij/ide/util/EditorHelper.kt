// Stand-in of the IDE platform (not the IDE's code): opens an element's file in an editor, the caret
// on the element.
package com.intellij.ide.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.ScrollType
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement

object EditorHelper {
    @JvmStatic
    fun openInEditor(element: PsiElement): Editor? {
        val file = element.containingFile ?: return null
        val document = PsiDocumentManager.getInstance(element.project).getDocument(file) ?: return null
        val editor = EditorFactory.getInstance().getEditors(document).firstOrNull()
            ?: EditorFactory.getInstance().createEditor(document, element.project)
        editor.caretModel.moveToOffset(element.textOffset)
        editor.scrollingModel.scrollToCaret(ScrollType.CENTER)
        return editor
    }
}
