/*
 * Renders annotation models as Java source. Class values become X.class, nested annotations go
 * through render, and arrays are wrapped in braces. The braces are dropped for a lone element
 * unless singleAnnotationParameter is set.
 */
package com.telsaria.ampintellij.backend.ed.annotation

class JavaAnnotationRenderer @JvmOverloads constructor(
    renderOptions: RenderOptions = RenderOptions.defaultOptions
) : AnnotationRenderer(renderOptions) {

    override fun StringBuilder.renderClassParameter(parameter: ClassParameter) {
        append(parameter.fqn).append(".class")
    }

    override fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel) {
        render(parameter)
    }

    override fun StringBuilder.renderAnnotationArray(
        parameter: ArrayParameter<*>,
        singleAnnotationParameter: Boolean
    ) {
        // With MultiLine, a newline follows the opening brace and each comma, and another comes
        // before the closing brace.
        val multiLineSuffix = if (parameter.renderingTips.contains(MultiLine)) "\n" else ""
        val singleValue = parameter.value.size == 1
        // For example, a one-element array holding 5 prints 5, while elements 1 and 2 print {1,
        // 2}.
        if (!singleValue || singleAnnotationParameter) {
            append("{$multiLineSuffix")
        }
        for ((i, model) in parameter.value.withIndex()) {
            if (i != 0) {
                append(", $multiLineSuffix")
            }
            renderParameter(model, false)
        }
        if (!singleValue || singleAnnotationParameter) append("$multiLineSuffix}")
    }
}
