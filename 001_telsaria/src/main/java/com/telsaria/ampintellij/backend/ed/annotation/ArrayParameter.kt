/*
 * Holds a list of parameters as one array value; multiline() makes the renderers break it across
 * lines.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class ArrayParameter<T : AnnotationParameter>(val value: List<T>) : AnnotationParameter() {
    fun multiline() = apply {
        _renderingTips.add(MultiLine)
    }

    companion object {
        @JvmStatic
        fun single(model: AnnotationModel): ArrayParameter<AnnotationModel> = ArrayParameter(listOf(model))
    }
}
