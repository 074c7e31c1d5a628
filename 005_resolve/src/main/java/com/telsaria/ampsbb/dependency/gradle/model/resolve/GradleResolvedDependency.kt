package com.telsaria.ampsbb.dependency.gradle.model.resolve

import java.io.Serializable

/** A resolved module dependency of a Gradle project. */
interface GradleResolvedDependency : Serializable {
    val group: String
    val module: String
    val version: String
}

data class GradleResolvedDependencyImpl(
    override val group: String,
    override val module: String,
    override val version: String
) : GradleResolvedDependency
