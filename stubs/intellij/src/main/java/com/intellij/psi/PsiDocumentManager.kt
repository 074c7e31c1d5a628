// Stand-in of the IDE platform (not the IDE's code): one document per PSI file; committing a
// document parses its text again.
package com.intellij.psi

import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import standin.JavaFile
import java.util.IdentityHashMap

@Service(Service.Level.PROJECT)
class PsiDocumentManager(val project: Project) {
    private val documents = IdentityHashMap<PsiFile, Document>()

    @Synchronized
    fun getDocument(file: PsiFile): Document? = documents.getOrPut(file) { Document(file.text) }

    @Synchronized
    fun getPsiFile(document: Document): PsiFile? = documents.entries.firstOrNull { it.value === document }?.key

    fun commitDocument(document: Document) {
        (getPsiFile(document) as? JavaFile)?.takeIf { it.text != document.text }?.reparse(document.text)
    }

    /** Nothing is postponed here: PSI changes reach documents at once. */
    fun doPostponedOperationsAndUnblockDocument(document: Document) {}

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)
    }
}
