/*
 * Maps an editor's caret to PSI elements and other editor data. getFocusedPsiClass picks a class
 * from the file inside a read action, and getFocusedPsiMethod narrows that class to a method, both
 * through the inBounds offset check. The findElementAt overloads turn a logical position into an
 * offset and look up the element in the PSI file bound to the editor's document.
 */
package com.telsaria.ampintellij.util

import com.intellij.ide.DataManager
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import java.awt.Point

object EditorUtils {
    fun getFocusedPsiClass(psiFile: PsiFile, editor: Editor): PsiClass? {
        return ReadAction.compute<PsiClass?, RuntimeException> {
            if (psiFile !is PsiClassOwner)
                return@compute null

            val classes = psiFile.classes
            if (classes.isEmpty())
                return@compute null
            // A lone class is returned even when the caret sits outside it, for example in the
            // imports.
            if (classes.size == 1)
                return@compute classes.first()

            // With several top-level classes, the first whose text range holds the caret wins, and
            // none gives null.
            for (pc in classes)
                if (editor.caretModel.inBounds(pc)) {
                    return@compute pc
                }
            return@compute null
        }
    }

    fun getFocusedPsiMethod(psiFile: PsiFile, editor: Editor): PsiMethod? {
        val focusedPsiClass = getFocusedPsiClass(psiFile, editor)
            ?: return null
        // Only the focused class's own methods are searched, and the first whose range contains
        // the caret offset is returned.
        return focusedPsiClass.methods.firstOrNull { editor.caretModel.inBounds(it) }
    }

    /**
     * An element with no text range counts as outside the caret.
     */
    fun CaretModel.inBounds(psiElement: PsiElement): Boolean =
        psiElement.textRange?.contains(offset) ?: false

    fun Editor.getElementAtCaret(): PsiElement? {
        val offset = caretModel.offset
        return findElementAt(offset)
    }

    fun Editor.findElementAt(position: LogicalPosition): PsiElement? =
        findElementAt(logicalPositionToOffset(position))

    fun Editor.findElementAt(offset: Int): PsiElement? {
        // Null when the editor has no project or its document has no PSI file.
        val project = this.project ?: return null
        val psiFile = PsiDocumentManager
            .getInstance(project)
            .getPsiFile(document) ?: return null
        return psiFile.findElementAt(offset)
    }

    fun Editor.getDataContext(): DataContext {
        return DataManager.getInstance().getDataContext(component)
    }

    fun Editor.getCaretPoint(): Point {
        return visualPositionToXY(caretModel.visualPosition)
    }

    /**
     * Null unless exactly one editor shows the document, so a document open in two split panes
     * yields null.
     */
    fun DocumentEvent.findEditor(): Editor? {
        return EditorFactory.getInstance()
            .getEditors(document)
            .singleOrNull()
    }
}
