// Stand-in of the IDE's Gradle tooling error message builder (not the IDE's code): the Gradle import
// here reads no message from it, so it keeps none.
package org.jetbrains.plugins.gradle.tooling

import org.gradle.api.Project

class ErrorMessageBuilder private constructor() {
    fun withDescription(description: String): ErrorMessageBuilder = this

    companion object {
        @JvmStatic
        fun create(project: Project, exception: Exception?, group: String) = ErrorMessageBuilder()
    }
}
