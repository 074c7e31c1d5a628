/*
 * A render tip carrying no data, told apart from others by identity.
 */
package com.telsaria.ampintellij.backend.ed.annotation

object OnNewLine : RenderTip()
