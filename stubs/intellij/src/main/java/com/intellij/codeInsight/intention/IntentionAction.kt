// Stand-in of the IDE platform (not the IDE's code): an intention offered in the editor.
package com.intellij.codeInsight.intention

interface IntentionAction {
    val familyName: String
}
