/*
 * Binds one Helm chart dependency entry through a Jackson creator constructor; name and version
 * are declared non-null, while repository, condition and tags may be null.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ChartDependency @JsonCreator constructor(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("version")
    val version: String,
    @JsonProperty("repository")
    val repository: String?,
    @JsonProperty("condition")
    val condition: String?,
    @JsonProperty("tags")
    val tags: List<String>?
)
