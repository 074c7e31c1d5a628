/*
 * Render tip that makes the renderers break array values across lines.
 */
package com.telsaria.ampintellij.backend.ed.annotation

object MultiLine : RenderTip()
