/*
 * Caches image tag lists as text files, one item per line, named after a prefix inside a cache
 * directory. store writes a list and returns an entry stamped with the current time. getEntry
 * rereads the file and treats it as fresh for one day, measured from the file's modification time.
 */
package com.telsaria.ampintellij.docker.common.image

import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

class DockerImageFileCache(private val cachePath: String) {

    companion object {
        /**
         * One day in milliseconds: 24*60*60*1000 = 86,400,000.
         */
        const val CACHE_VALIDITY = 24 * 60 * 60 * 1000
    }

    fun getEntry(prefix: String): ImageCacheEntry? {
        val fileName = getFileName(prefix)
        val filePath = Path.of(cachePath, fileName)
        val file = filePath.toFile()
        if (!file.exists())
            return null
        val fileAttrs = Files.readAttributes(filePath, BasicFileAttributes::class.java)
        val lastUpdated = fileAttrs.lastModifiedTime().toMillis()
        val timeDiff = System.currentTimeMillis() - lastUpdated
        // A file modified 23 hours ago is read back; at 24 hours or older getEntry returns null,
        // but the file stays on disk.
        if (timeDiff < CACHE_VALIDITY) {
            val imageList = Files.lines(file.toPath()).use { it.map { s -> s.trim() }.filter { s -> s.isNotBlank() }.toList() }
            return ImageCacheEntry(imageList, lastUpdated)
        }
        return null
    }

    fun store(prefix: String, items: List<String>): ImageCacheEntry? {
        // An empty list writes nothing, so any older file for this prefix is kept.
        if (items.isEmpty())
            return null
        val fileName = getFileName(prefix)
        val filePath = Path.of(cachePath, fileName)
        val file = filePath.toFile()
        writeToFile(file, items.joinToString(separator = System.lineSeparator()))
        return ImageCacheEntry(items)
    }

    private fun getFileName(prefix: String) = "${prefix}.list"

    private fun writeToFile(file: File, text: String) {
        val parent = file.parentFile
        if (!parent.isDirectory) parent.mkdirs()
        // Overwrites any previous file and encodes the text as UTF-8.
        FileOutputStream(file).use { it.write(text.toByteArray()) }
    }

    data class ImageCacheEntry(val items: List<String>, val creationTime: Long) {

        constructor(items: List<String>) : this(items, System.currentTimeMillis())

        fun isExpired(): Boolean {
            return (System.currentTimeMillis() - creationTime) >= CACHE_VALIDITY
        }

        fun isActual(): Boolean {
            return !isExpired()
        }
    }

}
