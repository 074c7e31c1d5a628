package com.telsaria.ampintellij.model

/**
 * A constant that an annotation attribute refers to: the constant's fully qualified name, as in
 * "com.acme.Paths.ROOT", and its value.
 */
data class ConstantAttributeValue(val constantFqn: String, val value: String)
