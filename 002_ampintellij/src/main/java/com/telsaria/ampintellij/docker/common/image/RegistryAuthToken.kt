/*
 * Token endpoint response with the bearer token; other fields ignored.
 */
package com.telsaria.ampintellij.docker.common.image

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class RegistryAuthToken(
    val token: String = ""
)
