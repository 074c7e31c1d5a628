// Stand-in of the IDE platform (not the IDE's code): data of the place an action runs in.
package com.intellij.openapi.actionSystem

fun interface DataContext {
    fun getData(dataId: String): Any?
}
