/*
 * Holds a class name that the renderers print as a class literal.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class ClassParameter(val fqn: String) : AnnotationParameter()
