/*
 * Keeps Helm chart repository indexes as YAML files under cachePath, one per repository URL, and
 * treats each file as fresh for a day. load parses a file only if it exists and is younger than
 * CACHE_VALIDITY, using ChartRepositoryIndex.parse. store writes an index through writeToFile and
 * stamps the returned entry with the current time.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

class ChartRepositoryFileCache(val cachePath: String) {

    companion object {
        /**
         * 86400 seconds times 1000 gives 86,400,000 ms, one day; load and isExpired both compare
         * against it.
         */
        const val CACHE_VALIDITY = 86400 * 1000
    }

    fun load(repository: String): ChartsCacheEntry? {
        val fileName = getFileNameForRepository(repository)
        val filePath = Path.of(cachePath, fileName)
        val file = filePath.toFile()
        if (!file.exists()) {
            return null
        }
        val fileAttrs = Files.readAttributes(filePath, BasicFileAttributes::class.java)
        val lastUpdated = fileAttrs.lastModifiedTime().toMillis()
        val timeDiff = System.currentTimeMillis() - lastUpdated
        if (timeDiff < CACHE_VALIDITY) {
            val index = FileInputStream(file).use { BufferedInputStream(it).use { input -> ChartRepositoryIndex.parse(input) } }
            if (index != null) {
                // The creation time is the file's modification time, so isExpired counts from the
                // last write, not from this load.
                return ChartsCacheEntry(index.entries, lastUpdated)
            }
        }
        return null
    }

    fun store(repository: String, index: ChartRepositoryIndex): ChartsCacheEntry {
        val fileName = getFileNameForRepository(repository)
        val filePath = Path.of(cachePath, fileName)
        val file: File = filePath.toFile()
        index.writeToFile(file)
        return ChartsCacheEntry(index.entries)
    }

    private fun getFileNameForRepository(repository: String): String {
        val repositoryUri = URI(repository)
        // An authority a.b and path /x give a.b/x.list, so the URL's path segments become
        // subdirectories under cachePath.
        return repositoryUri.authority + repositoryUri.path + ".list"
    }

    data class ChartsCacheEntry(
        val entries: Map<String, List<ChartMetadata>>,
        val creationTime: Long
    ) {

        constructor(entries: Map<String, List<ChartMetadata>>) : this(
            entries,
            System.currentTimeMillis()
        )

        fun isExpired(): Boolean {
            val timeDiff = System.currentTimeMillis() - creationTime
            return timeDiff >= CACHE_VALIDITY
        }
    }
}
