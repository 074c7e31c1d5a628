/*
 * Describes an annotation by its qualified name and named parameters. Because the model is itself
 * an AnnotationParameter, one model can nest inside another. Its text comes from a shared Java
 * renderer, and builder extensions add boolean and int parameters.
 */
package com.telsaria.ampintellij.backend.ed.annotation

import com.telsaria.ampintellij.model.ConstantAttributeValue

data class AnnotationModel @JvmOverloads constructor(
    val fqn: String,
    val parameters: Map<String, AnnotationParameter> = mutableMapOf(),
    val constantsToUpdate: List<ConstantAttributeValue> = mutableListOf(),
    val constantsToCreate: List<ConstantAttributeValue> = mutableListOf()
) : AnnotationParameter() {

    companion object {
        @JvmStatic
        fun builder(fqn: String): AnnotationModelBuilder {
            return AnnotationModelBuilder(fqn)
        }
    }

    override fun toString(): String {
        return javaRenderer.render(this)
    }
}

internal val javaRenderer = JavaAnnotationRenderer()

/**
 * A null value adds nothing, and so does a value equal to defaultValue, so addBoolean("x", false,
 * false) leaves the map unchanged.
 */
fun AnnotationModelBuilder.addBoolean(key: String, value: Boolean?, defaultValue: Boolean? = null): AnnotationModelBuilder {
    value ?: return this
    if (value == defaultValue) return this

    this.parameters[key] = BooleanParameter(value)
    return this
}

fun AnnotationModelBuilder.addInt(key: String, value: Int?): AnnotationModelBuilder {
    value ?: return this
    this.parameters[key] = IntParameter(value)
    return this
}
