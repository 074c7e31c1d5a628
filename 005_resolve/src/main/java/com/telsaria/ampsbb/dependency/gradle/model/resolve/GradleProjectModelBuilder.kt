/*
 * Gathers, for one Gradle project, the group, module and version of every external module artifact
 * resolved by its resolvable configurations, plus all project properties, and returns them with
 * the project name and build file path. The tooling side calls canBuild with a model name, then
 * buildAll for a match, and getErrorMessageBuilder describes a failure.
 */
package com.telsaria.ampsbb.dependency.gradle.model.resolve

import org.gradle.api.Project
import org.gradle.api.artifacts.ResolvedArtifact
import org.gradle.api.artifacts.component.ModuleComponentIdentifier
import org.jetbrains.plugins.gradle.tooling.ErrorMessageBuilder
import org.jetbrains.plugins.gradle.tooling.ModelBuilderService

class GradleProjectModelBuilder : ModelBuilderService {

    override fun canBuild(modelName: String): Boolean {
        // Matches only the fully qualified class name of GradleProjectModel.
        return GradleProjectModel::class.java.name == modelName
    }

    override fun buildAll(modelName: String, project: Project): Any {
        // The set drops entries equal to ones already added and keeps first-seen order, since one
        // module can appear in several configurations.
        val dependencies: MutableSet<GradleResolvedDependency> = LinkedHashSet<GradleResolvedDependency>()
        val configurations = project.configurations
        for (configuration in configurations.filter { it.isCanBeResolved }) {
            // Configurations that fail to resolve contribute no artifacts
            val resolvedArtifacts: Collection<ResolvedArtifact> = try {
                val resolvedConfiguration = configuration.resolvedConfiguration
                // Any resolution error discards the whole configuration, including artifacts that
                // did resolve.
                if (resolvedConfiguration.hasError())
                    emptyList<ResolvedArtifact>()
                else
                    resolvedConfiguration.resolvedArtifacts
            }
            catch (e: Exception) {
                emptyList<ResolvedArtifact>()
            }
            for (artifact in resolvedArtifacts) {
                // Artifacts whose identifier is not a module component, such as project or file
                // artifacts, become null here and are skipped.
                val componentIdentifier = artifact.id.componentIdentifier as? ModuleComponentIdentifier
                if (componentIdentifier != null) {
                    dependencies.add(
                            GradleResolvedDependencyImpl(
                                    group = componentIdentifier.moduleIdentifier.group,
                                    module = componentIdentifier.moduleIdentifier.name,
                                    version = componentIdentifier.version
                            )
                    )
                }
            }
        }
        // A null property value stays null rather than becoming the text "null"; other values keep
        // their toString form.
        val properties = project.properties.map { GradlePropertyImpl(it.key, it.value?.toString()) }
        return GradleProjectModelImpl(
                project.name,
                project.buildFile.path,
                dependencies.toList(),
                properties.toList()
        )
    }

    override fun getErrorMessageBuilder(project: Project, e: Exception): ErrorMessageBuilder {
        return ErrorMessageBuilder.create(
                project, e, "Project resolve errors"
        ).withDescription("Unable to resolve project")
    }
}
