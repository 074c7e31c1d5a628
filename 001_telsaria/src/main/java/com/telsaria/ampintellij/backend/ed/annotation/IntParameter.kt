/*
 * Holds one Int literal as an annotation parameter value.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class IntParameter(val value: Int) : AnnotationParameter()
