// Stand-in of the IDE platform (not the IDE's code): one document per PSI file.
package com.intellij.psi

import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.IdentityHashMap

@Service(Service.Level.PROJECT)
class PsiDocumentManager(val project: Project) {
    private val documents = IdentityHashMap<PsiFile, Document>()

    @Synchronized
    fun getDocument(file: PsiFile): Document? = documents.getOrPut(file) { Document(file.text) }

    @Synchronized
    fun getPsiFile(document: Document): PsiFile? = documents.entries.firstOrNull { it.value === document }?.key

    /** Nothing is postponed here: PSI changes reach documents at once. */
    fun doPostponedOperationsAndUnblockDocument(document: Document) {}

    companion object {
        @JvmStatic
        fun getInstance(project: Project): PsiDocumentManager = project.getService(PsiDocumentManager::class.java)
    }
}
