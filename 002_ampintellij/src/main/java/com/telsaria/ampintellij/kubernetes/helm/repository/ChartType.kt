/*
 * Binds the lowercase chart type strings application and library to enum constants.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonProperty

enum class ChartType {
    @JsonProperty("application")
    APPLICATION,
    @JsonProperty("library")
    LIBRARY
}
