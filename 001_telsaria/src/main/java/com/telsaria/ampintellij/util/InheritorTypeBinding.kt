package com.telsaria.ampintellij.util

import com.intellij.psi.PsiClass

/**
 * One generic argument that inheritor passes to baseClass; isConcreteType false means boundType is
 * canonical text.
 */
class InheritorTypeBinding(
    val baseClass: PsiClass,
    val inheritor: PsiClass,
    val boundType: String,
    val isConcreteType: Boolean
)
