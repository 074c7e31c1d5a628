// Stand-in of the IDE platform (not the IDE's code): a quick fix of an inspection.
package com.intellij.codeInspection

interface LocalQuickFix {
    val familyName: String
}
