/*
 * Groups Helm annotation types; Image is a name and image pair that Jackson builds from the keys
 * name and image.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object HelmAnnotations {

    data class Image @JsonCreator constructor(
        @JsonProperty("name") val name: String,
        @JsonProperty("image") val image: String
    )
}
