/*
 * Binds one Helm chart maintainer entry; only name is non-null, while email and url default to
 * null when omitted.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class ChartMaintainer @JsonCreator constructor(
        @JsonProperty("name")
        val name: String,
        @JsonProperty("email")
        val email: String? = null,
        @JsonProperty("url")
        val url: String? = null
)
