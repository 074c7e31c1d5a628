/*
 * Maps a JSON response to a tag list and nullable next string.
 */
package com.telsaria.ampintellij.docker.common.image

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class TagResponse(val next: String? = "", val results: List<Tag> = emptyList())
