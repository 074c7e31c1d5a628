package com.telsaria.ampsbb.dependency.gradle.model.resolve

import java.io.Serializable

/** A property of a Gradle project; [value] is null when the property's value is. */
interface GradleProperty : Serializable {
    val key: String
    val value: String?
}

data class GradlePropertyImpl(
    override val key: String,
    override val value: String?
) : GradleProperty
