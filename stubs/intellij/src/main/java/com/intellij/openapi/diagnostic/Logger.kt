// Stand-in of the IDE platform (not the IDE's code): the IDE log, kept by the host and echoed to
// stderr.
package com.intellij.openapi.diagnostic

import standin.Host

class Logger private constructor(private val category: String) {
    fun debug(message: String) = log("DEBUG", message)
    fun info(message: String) = log("INFO", message)
    fun warn(message: String) = log("WARN", message)
    fun error(message: String) = log("ERROR", message)

    private fun log(level: String, message: String) {
        val line = "$level - #$category - $message"
        Host.log.add(line)
        System.err.println(line)
    }

    companion object {
        @JvmStatic
        fun getInstance(category: String) = Logger(category)

        @JvmStatic
        fun getInstance(cl: Class<*>) = Logger(cl.name)
    }
}
