@file:JvmName("AnnotationModelKt")

package com.telsaria.ampintellij.backend.ed.annotation

internal val javaRenderer = JavaAnnotationRenderer()

fun AnnotationModelBuilder.addBoolean(key: String, value: Boolean?, defaultValue: Boolean? = null): AnnotationModelBuilder {
    value ?: return this
    // A value equal to defaultValue is omitted, so addBoolean(k, false, false) adds nothing.
    if (value == defaultValue) return this

    this.parameters[key] = BooleanParameter(value)
    return this
}

fun AnnotationModelBuilder.addInt(key: String, value: Int?): AnnotationModelBuilder {
    value ?: return this
    this.parameters[key] = IntParameter(value)
    return this
}
