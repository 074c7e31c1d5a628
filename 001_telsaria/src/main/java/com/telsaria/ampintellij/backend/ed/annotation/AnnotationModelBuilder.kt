/*
 * Collects an annotation's name, parameters and constant lists step by step, then freezes them
 * into an AnnotationModel. Every setter returns the builder, so calls can be chained.
 */
package com.telsaria.ampintellij.backend.ed.annotation

import com.telsaria.ampintellij.model.ConstantAttributeValue
import com.intellij.openapi.util.text.StringUtil

class AnnotationModelBuilder(val fqn: String) {

    /**
     * This map is public so that the extension functions can write into it, and a repeated key
     * overwrites the earlier value.
     */
    val parameters = mutableMapOf<String, AnnotationParameter>()

    private var constantsToCreate: List<ConstantAttributeValue> = mutableListOf()
    private var constantsToUpdate: List<ConstantAttributeValue> = mutableListOf()

    fun add(key: String, value: AnnotationParameter): AnnotationModelBuilder {

        parameters[key] = value
        return this
    }

    @JvmOverloads
    fun add(key: String, value: String?, wrapAsString: Boolean = true): AnnotationModelBuilder {
        value ?: return this
        parameters[key] = if (wrapAsString) {
            StringParameter(value, true)
        } else {
            if (StringUtil.isJavaIdentifier(value)) {
                ReferenceParameter(value)
            } else {
                StringParameter(value, false)
            }
        }
        return this
    }

    /**
     * This replaces any list set earlier rather than appending to it, and toCreate does the same.
     */
    fun toUpdate(constants: List<ConstantAttributeValue>): AnnotationModelBuilder {
        this.constantsToUpdate = constants
        return this
    }

    fun toCreate(constants: List<ConstantAttributeValue>): AnnotationModelBuilder {
        this.constantsToCreate = constants
        return this
    }

    fun build(): AnnotationModel {
        // The parameter map is copied, so adding to the builder after build leaves the model
        // unchanged.
        return AnnotationModel(this.fqn, this.parameters.toMutableMap(), constantsToUpdate, constantsToCreate)
    }
}
