/*
 * Reads a tag list bundled on the classpath for the prefix, one line per entry, returning null
 * when no such resource exists.
 */
package com.telsaria.ampintellij.docker.common.image

import java.io.BufferedReader
import java.io.InputStreamReader

object DockerImageMetadata {

    fun getImageList(prefix: String): List<String>? {
        val resourceAsStream = javaClass.classLoader
            .getResourceAsStream("com/telsaria/ampintellij/docker/images/${prefix}.list")
        return resourceAsStream?.use { stream -> InputStreamReader(stream).use { BufferedReader(it).readLines() } }
    }

}
