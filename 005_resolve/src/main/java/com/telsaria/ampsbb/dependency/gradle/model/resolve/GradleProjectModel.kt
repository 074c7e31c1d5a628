package com.telsaria.ampsbb.dependency.gradle.model.resolve

import java.io.Serializable

/**
 * The model [GradleProjectModelBuilder] builds for a Gradle project during the IDE's Gradle import;
 * its class name is the model's name.
 */
interface GradleProjectModel : Serializable {
    val name: String
    val buildFilePath: String
    val dependencies: List<GradleResolvedDependency>
    val properties: List<GradleProperty>
}

data class GradleProjectModelImpl(
    override val name: String,
    override val buildFilePath: String,
    override val dependencies: List<GradleResolvedDependency>,
    override val properties: List<GradleProperty>
) : GradleProjectModel
