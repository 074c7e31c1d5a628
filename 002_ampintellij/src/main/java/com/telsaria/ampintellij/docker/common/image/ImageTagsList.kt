/*
 * Tag-list response body; missing fields default to empty and unknown ones are ignored.
 */
package com.telsaria.ampintellij.docker.common.image

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ImageTagsList(
    val name: String = "",
    val tags: List<String> = emptyList()
)
