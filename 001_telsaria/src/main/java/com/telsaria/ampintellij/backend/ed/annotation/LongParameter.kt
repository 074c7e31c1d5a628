/*
 * Holds one Long literal as an annotation parameter value.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class LongParameter(val value: Long) : AnnotationParameter()
