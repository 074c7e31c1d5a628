/*
 * Maps a Helm repository index to and from YAML: its apiVersion plus chart metadata lists keyed by
 * chart name. One shared Jackson mapper does both directions, so files written by writeToFile read
 * back through parse.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper
import org.yaml.snakeyaml.LoaderOptions
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

data class ChartRepositoryIndex @JsonCreator constructor(
    @JsonProperty("apiVersion") val apiVersion: String,
    @JsonProperty("entries") val entries: Map<String, List<ChartMetadata>>
) {

    companion object {

        val mapper: YAMLMapper = YAMLMapper(
            YAMLFactory.builder()
                .loaderOptions(LoaderOptions().apply {
                    // Lifts SnakeYAML's default cap on input size so large repository indexes can
                    // be read.
                    codePointLimit = Int.MAX_VALUE
                })
                .build()
        ).apply {
            // Extra keys in the index are skipped instead of failing the parse.
            disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        }

        fun parse(inputStream: InputStream): ChartRepositoryIndex? {
            return mapper.readValue(inputStream, ChartRepositoryIndex::class.java)
        }
    }

    fun writeToFile(file: File) {
        val parent = file.parentFile
        // Creates the nested directories that the cache's file names need before the file is
        // opened.
        if (!parent.exists()) {
            parent.mkdirs()
        }
        FileOutputStream(file).use {
            BufferedOutputStream(it).use { out ->
                mapper.writeValue(out, this)
            }
        }
    }
}
