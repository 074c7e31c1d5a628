/*
 * Reads the classpath resource named after the prefix plus ".list" as a list of lines, returning
 * null when no such resource exists.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import java.io.BufferedReader
import java.io.InputStreamReader

object ChartRepositoryResources {
    fun getImageList(prefix: String): List<String>? {
        val imageListStream = this::class.java.classLoader.getResourceAsStream("com/telsaria/ampintellij/kubernetes/helm/$prefix.list")
        return imageListStream?.use { stream -> InputStreamReader(stream).use { BufferedReader(it).readLines() } }
    }
}
