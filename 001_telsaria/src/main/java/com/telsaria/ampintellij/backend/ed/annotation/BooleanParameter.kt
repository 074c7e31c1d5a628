/*
 * Holds one Boolean literal as an annotation parameter value.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class BooleanParameter(val value: Boolean) : AnnotationParameter()
