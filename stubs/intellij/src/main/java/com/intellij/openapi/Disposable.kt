// Stand-in of the IDE platform (not the IDE's code): something to release when its parent goes.
package com.intellij.openapi

fun interface Disposable {
    fun dispose()
}
