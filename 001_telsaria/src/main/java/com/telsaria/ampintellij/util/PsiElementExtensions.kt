package com.telsaria.ampintellij.util

import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/**
 * The class that holds this element: a member's class, or a class's outer class.
 */
fun PsiElement.getContainingClass(): PsiClass? = PsiTreeUtil.getParentOfType(this, PsiClass::class.java)
