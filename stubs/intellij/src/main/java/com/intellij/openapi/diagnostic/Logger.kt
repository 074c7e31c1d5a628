// Stand-in of the IDE platform (not the IDE's code): the IDE log, kept by the host and echoed to
// stderr.
package com.intellij.openapi.diagnostic

import standin.Host

class Logger private constructor(private val category: String) {
    fun info(message: String) {
        val line = "INFO - #$category - $message"
        Host.log.add(line)
        System.err.println(line)
    }

    companion object {
        @JvmStatic
        fun getInstance(cl: Class<*>) = Logger(cl.name)
    }
}
