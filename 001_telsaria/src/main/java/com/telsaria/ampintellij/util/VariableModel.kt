package com.telsaria.ampintellij.util

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.util.TextRange

/**
 * One stop of a live template: the document range it edits and the items offered there.
 */
data class VariableModel(val textRange: TextRange, val suggestions: List<LookupElement> = emptyList())
