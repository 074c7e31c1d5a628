package com.telsaria.ampintellij.util

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElement

/**
 * Carries nullability information about a code element.
 *
 * @property source element which gives information about the [nullability].
 * @property nullability resulting [PsiNullability].
 * @property declarationAnnotation [PsiAnnotation] with nullability information in the declaration place.
 * @property contextAnnotation [PsiAnnotation] with nullability information in the context place.
 */
data class PsiNullabilityInfo(
    val source: PsiElement,
    val nullability: PsiNullability,
    val declarationAnnotation: PsiAnnotation? = null,
    val contextAnnotation: PsiAnnotation? = null
)
