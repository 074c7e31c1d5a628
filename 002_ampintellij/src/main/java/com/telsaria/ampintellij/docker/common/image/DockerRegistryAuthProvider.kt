/*
 * Contract for looking up registry credentials by URL, with a nullable result.
 */
package com.telsaria.ampintellij.docker.common.image

interface DockerRegistryAuthProvider {

    fun findDockerRegistry(url: String): DockerRegistryAuth?
}
