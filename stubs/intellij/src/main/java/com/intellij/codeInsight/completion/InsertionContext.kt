// Stand-in of the IDE platform (not the IDE's code): where a completion item is inserted.
package com.intellij.codeInsight.completion

import com.intellij.psi.PsiFile

class InsertionContext(val file: PsiFile)
