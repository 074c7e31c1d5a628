/*
 * Turns an AnnotationModel into annotation source text: the name first, then the parameters in the
 * map's iteration order, each written according to its kind. Nested annotations, arrays and class
 * literals go to abstract hooks that subclasses supply, and renderOptions decides whether
 * references are shortened.
 */
package com.telsaria.ampintellij.backend.ed.annotation

sealed class AnnotationRenderer(
    val renderOptions: RenderOptions
) {

    fun render(model: AnnotationModel): String {
        val builder = StringBuilder()
        builder.render(model)
        return builder.toString()
    }

    protected fun StringBuilder.render(model: AnnotationModel) {
        append("@")
        append(model.fqn)
        // An annotation without parameters is written bare, for example @Foo rather than @Foo().
        if (model.parameters.isEmpty()) {
            return
        }
        append("(")
        renderParameters(model.parameters)
        append(")")
    }

    protected fun StringBuilder.renderParameters(parameters: Map<String, AnnotationParameter>) {
        // A lone parameter named value is written without its key, so {value="x"} gives @Foo("x").
        // Any other map, including a single key with another name, uses key = value pairs.
        if(parameters.size == 1){
            val (k,v) = parameters.entries.first()
            if(k == "value"){
                renderParameter(v, singleAnnotationParameter = true)
                return
            }
        }
        for ((i, entry) in parameters.entries.withIndex()) {
            val (k, v) = entry
            if (i != 0) {
                append(", ")
            }
            // The line break goes after the comma and before the key of a parameter marked with
            // onNewLine.
            if (OnNewLine in v.renderingTips) {
                append("\n")
            }
            append(k)
            append(" = ")
            renderParameter(v)
        }
    }

    fun StringBuilder.renderParameter(parameter: AnnotationParameter, singleAnnotationParameter: Boolean = false){
        when(parameter){
            is IntParameter -> this.append(parameter.value.toString())
            is LongParameter -> this.append(parameter.value.toString()).append("L")
            is StringParameter -> {
                if(parameter.needWrap){
                    this.append(wrapString(parameter.value))
                } else {
                    this.append(parameter.value)
                }
            }
            is ReferenceParameter -> {
                if(renderOptions.shortNames){
                    // keep only the last two segments, e.g. "Outer.CONSTANT"
                    val dotIndexes = parameter.fqn.indices.filter { parameter.fqn[it] == '.' }
                    // For com.acme.Outer.CONSTANT the dots are at 3, 8 and 14, so the
                    // second-to-last is 8 and the text from index 9 on is written. Names with
                    // fewer than two dots stay whole.
                    if(dotIndexes.size >= 2){
                        this.append(parameter.fqn.substring(dotIndexes[dotIndexes.lastIndex - 1] + 1))
                    }
                    else {
                        this.append(parameter.fqn)
                    }
                } else {
                    this.append(parameter.fqn)
                }
            }
            is AnnotationModel -> renderAnnotationParameter(parameter)
            is BooleanParameter -> this.append(parameter.value.toString())
            is ArrayParameter<*> -> renderAnnotationArray(parameter, singleAnnotationParameter)
            is ClassParameter -> renderClassParameter(parameter)
        }
    }

    abstract fun StringBuilder.renderClassParameter(parameter: ClassParameter)

    abstract fun StringBuilder.renderAnnotationParameter(parameter: AnnotationModel)

    abstract fun StringBuilder.renderAnnotationArray(parameter: ArrayParameter<out AnnotationParameter>, singleAnnotationParameter: Boolean)

    open fun wrapString(value: String) = "\"${value}\""
}
