package com.telsaria.ampintellij.util

/**
 * Represents nullability of a code element.
 */
enum class PsiNullability {
    /**
     * UNSPECIFIED keeps "no information" apart from both NOT_NULL and NULLABLE.
     */
    NOT_NULL, NULLABLE, UNSPECIFIED
}
