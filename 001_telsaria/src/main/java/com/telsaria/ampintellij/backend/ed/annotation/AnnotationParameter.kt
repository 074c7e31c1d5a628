/*
 * Base of every annotation parameter kind, carrying a list of rendering tips that onNewLine
 * appends to.
 */
package com.telsaria.ampintellij.backend.ed.annotation

sealed class AnnotationParameter{

    protected val _renderingTips = mutableListOf<RenderTip>()

    val renderingTips: List<RenderTip>
        get() {
            return _renderingTips.toList()
        }

    fun onNewLine() : AnnotationParameter{
        _renderingTips.add(OnNewLine)
        return this
    }

}
