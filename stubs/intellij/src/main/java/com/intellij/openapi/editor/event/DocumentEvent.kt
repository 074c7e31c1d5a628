// Stand-in of the IDE platform (not the IDE's code): a change of a document.
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Document

open class DocumentEvent(val document: Document)
