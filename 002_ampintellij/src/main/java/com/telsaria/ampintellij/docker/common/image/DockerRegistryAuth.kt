/*
 * Holds a registry address and credentials; every field may be null.
 */
package com.telsaria.ampintellij.docker.common.image

data class DockerRegistryAuth(
    val address: String?,
    val username: String?,
    val email: String?,
    val password: String?
)
