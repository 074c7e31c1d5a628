/*
 * Fills a file cache ahead of time. main takes the destination root from its first argument and
 * reads repository URLs, one per line, from the classpath resource repositories.list. Each index
 * fetched through ChartRepositoryClient.loadCharts is stored under a fixed nested
 * helm/repositories directory.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.file.Path

object ChartRepositoryIndexDownloader {

    fun download(destPath: String) {
        val path = Path.of(destPath, "com", "telsaria", "ampintellij", "kubernetes", "helm", "repositories")

        val repositoryListStream = this::class.java.classLoader.getResourceAsStream("com/telsaria/ampintellij/kubernetes/helm/repositories.list")
        // Without the resource, nothing is downloaded and no error is raised.
        if (repositoryListStream != null) {
            val repositories = repositoryListStream.use { stream -> InputStreamReader(stream).use { BufferedReader(it).readLines() } }
            val fileCache = ChartRepositoryFileCache(path.toString())

            fun loadIndex(repo: String) {
                println("Loading index for Helm repository: $repo")
                try {
                    val index = ChartRepositoryClient.loadCharts(repo)
                    if (index != null) {
                        fileCache.store(repo, index)
                    }
                } catch (e: Throwable) {
                    println("Error loading index for $repo")
                }
            }

            for (repository in repositories) {
                loadIndex(repository)
            }
        }
    }

    @JvmStatic
    fun main(vararg args: String) {
        download(args[0])
    }
}
