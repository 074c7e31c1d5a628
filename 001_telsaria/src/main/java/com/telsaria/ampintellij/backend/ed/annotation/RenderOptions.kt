/*
 * Rendering settings; defaultOptions is the shared instance with shortNames off.
 */
package com.telsaria.ampintellij.backend.ed.annotation

data class RenderOptions(val shortNames: Boolean = false) {
    companion object {
        val defaultOptions = RenderOptions()
    }
}
