/*
 * Renders annotation models as Kotlin source. Class values become X::class, dollar signs inside
 * strings are escaped, and arrays use square brackets.
 */
package com.telsaria.ampintellij.backend.ed.annotation

class KotlinAnnotationRenderer(
        renderOptions: RenderOptions = RenderOptions.defaultOptions
) : AnnotationRenderer(renderOptions) {

    override fun StringBuilder.renderClassParameter(parameter: ClassParameter) {
        append(parameter.fqn).append("::class")
    }

    /**
     * Nested annotations take no @ in Kotlin, and the parentheses stay even when there are no
     * parameters, so "Foo()" is produced.
     */
    override fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel) {
        append(parameter.fqn)
        append("(")
        renderParameters(parameter.parameters)
        append(")")
    }

    /**
     * Escaping $ stops Kotlin from reading it as a string template, so a$b is written as "a\$b".
     */
    override fun wrapString(value: String) = "\"${value.replace("$", "\\$")}\""

    override fun StringBuilder.renderAnnotationArray(
            parameter: ArrayParameter<*>,
            singleAnnotationParameter: Boolean
    ) {
        val multiLineSuffix = if (parameter.renderingTips.contains(MultiLine)) "\n" else ""
        // When singleAnnotationParameter is set, no brackets are written and the elements stand
        // bare. Otherwise even one element is bracketed, unlike in Java, and elements 1 and 2
        // print [1, 2]. MultiLine adds the same newline inside each bracket.
        val (prefix, postfix) = if (singleAnnotationParameter) {
            multiLineSuffix to multiLineSuffix
        } else {
            "[$multiLineSuffix" to "$multiLineSuffix]"
        }
        append(prefix)
        for ((i, model) in parameter.value.withIndex()) {
            if (i != 0) append(", $multiLineSuffix")
            renderParameter(model, false)
        }
        append(postfix)
    }
}
