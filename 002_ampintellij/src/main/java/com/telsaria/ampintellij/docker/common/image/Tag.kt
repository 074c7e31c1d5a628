/*
 * Holds one image tag name read from JSON, skipping unknown fields.
 */
package com.telsaria.ampintellij.docker.common.image

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class Tag(val name: String = "")
