/*
 * Holds a string value and a needWrap flag that defaults to true.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class StringParameter @JvmOverloads constructor(
        val value: String,
        val needWrap: Boolean = true
) : AnnotationParameter()
