// Stand-in of the IDE's Gradle tooling extension interface (not the IDE's code). Gradle's import
// finds implementations through META-INF/services and asks them for models by name.
package org.jetbrains.plugins.gradle.tooling

import org.gradle.api.Project

interface ModelBuilderService {
    fun canBuild(modelName: String): Boolean

    fun buildAll(modelName: String, project: Project): Any?

    fun getErrorMessageBuilder(project: Project, e: Exception): ErrorMessageBuilder
}
