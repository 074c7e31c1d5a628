/*
 * Fetches tags for each image named in the bundled images.list resource. Each list is written
 * through DockerImageFileCache into a com/telsaria/ampintellij/docker/images directory under
 * destPath, the same relative path that DockerImageMetadata reads from the classpath. If the
 * resource is missing, nothing is done.
 */
package com.telsaria.ampintellij.docker.common.image

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.file.Path

object DockerImageMetadataDownloader {

    fun download(destPath: String = "") {
        val path = Path.of(destPath, "com", "telsaria", "ampintellij", "docker", "images")
        val imageListStream = javaClass.classLoader
            .getResourceAsStream("com/telsaria/ampintellij/docker/images.list")
        imageListStream?.use { stream -> InputStreamReader(stream).use { BufferedReader(it).readLines() } }
            ?.let { sourceImages ->
                val fileCache = DockerImageFileCache(path.toString())
                sourceImages
                    .forEach { image ->
                        println("Loading tags for $image")
                        // Any error for one image is printed and skipped, so the remaining images
                        // still load.
                        try {
                            val client = DockerRegistryClient(image)
                            client.getImageTagsList()?.let { tags -> fileCache.store(image, tags) }
                        } catch (throwable: Throwable) {
                            println("Error loading tags for $image")
                        }
                    }
            }
    }

}
