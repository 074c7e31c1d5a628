/*
 * Builds an editor text field for entering a Java class name, paired with a chooser that is
 * limited to the given search scope. Classes default to all visible, and the chooser title
 * defaults to "Choose Class".
 */
package com.telsaria.ampintellij.ui.component

import com.intellij.execution.application.ClassEditorField
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.search.GlobalSearchScope

object ClassField {
    fun classTextField(
        project: Project, scope: GlobalSearchScope,
        @NlsContexts.DialogTitle classChooserTitle: String = "Choose Class",
        visibilityChecker: JavaCodeFragment.VisibilityChecker = JavaCodeFragment.VisibilityChecker.EVERYTHING_VISIBLE
    ): ClassEditorField {
        return ClassEditorField.createClassField(
            project,
            { null },
            visibilityChecker,
            EditorTextFieldClassBrowser(project, classChooserTitle, scope),
        )
    }
}
