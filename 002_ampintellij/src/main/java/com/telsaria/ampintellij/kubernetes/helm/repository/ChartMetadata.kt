/*
 * Binds one Helm chart's metadata through a Jackson creator constructor and can return its version
 * string as an IntelliJ SemVer. Only name and version are non-null. Type defaults to APPLICATION
 * and deprecated to false, while the list and map fields have no defaults.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.intellij.util.text.SemVer

data class ChartMetadata @JsonCreator constructor(
        @JsonProperty("name")
        val name: String,
        @JsonProperty("version")
        val version: String,
        @JsonProperty("kubeVersion")
        val kubeVersion: String? = null,
        @JsonProperty("description")
        val description: String? = null,
        @JsonProperty("type")
        val type: ChartType? = ChartType.APPLICATION,
        @JsonProperty("keywords")
        val keywords: List<String>?,
        @JsonProperty("home")
        val home: String? = null,
        @JsonProperty("sources")
        val sources: List<String>?,
        @JsonProperty("dependencies")
        val dependencies: List<ChartDependency>?,
        @JsonProperty("maintainers")
        val maintainers: List<ChartMaintainer>?,
        @JsonProperty("icon")
        val icon: String? = null,
        @JsonProperty("appVersion")
        val appVersion: String? = null,
        @JsonProperty("deprecated")
        val deprecated: Boolean? = false,
        @JsonProperty("annotations")
        val annotations: Map<String, String>?
) {
        /**
         * Parses on every call and caches nothing; returns null when SemVer.parseFromText cannot
         * read the version text, so callers must handle null before comparing versions.
         */
        @JsonIgnore
        fun versionAsSemVer(): SemVer? {
                return SemVer.parseFromText(version)
        }
}
