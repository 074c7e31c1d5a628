/*
 * Sealed base for the data-less hints MultiLine and OnNewLine.
 */
package com.telsaria.ampintellij.backend.ed.annotation

sealed class RenderTip
