/*
 * Holds a single fqn string as an annotation parameter value.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class ReferenceParameter(val fqn: String) : AnnotationParameter()
