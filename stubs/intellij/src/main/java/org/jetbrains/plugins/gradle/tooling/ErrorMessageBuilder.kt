// Stand-in of the IDE's Gradle tooling error message builder (not the IDE's code).
package org.jetbrains.plugins.gradle.tooling

import org.gradle.api.Project

class ErrorMessageBuilder private constructor(
    private val project: Project,
    private val exception: Exception?,
    private val group: String
) {
    private var description: String? = null

    fun withDescription(description: String): ErrorMessageBuilder = apply { this.description = description }

    fun build(): String =
        "$group: project ${project.path}: ${description ?: ""}${exception?.let { " (${it.message})" } ?: ""}"

    companion object {
        @JvmStatic
        fun create(project: Project, exception: Exception?, group: String) = ErrorMessageBuilder(project, exception, group)
    }
}
