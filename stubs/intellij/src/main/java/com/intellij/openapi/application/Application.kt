// Stand-in of the IDE platform (not the IDE's code): the application, read/write actions and
// invokeLater. The host (package standin) implements it.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.ThrowableComputable
import standin.Host

interface Application : ComponentManager {
    val isUnitTestMode: Boolean
    val isReadAccessAllowed: Boolean
    fun <T> runReadAction(computable: Computable<T>): T
    fun <T> runWriteAction(computable: Computable<T>): T
    fun invokeLater(runnable: Runnable)
}

object ApplicationManager {
    @JvmStatic
    fun getApplication(): Application = Host.application
}

object ReadAction {
    @JvmStatic
    fun <T, E : Throwable> compute(action: ThrowableComputable<T, E>): T =
        ApplicationManager.getApplication().runReadAction(Computable { action.compute() })
}

fun invokeLater(runnable: () -> Unit) = ApplicationManager.getApplication().invokeLater(runnable)
