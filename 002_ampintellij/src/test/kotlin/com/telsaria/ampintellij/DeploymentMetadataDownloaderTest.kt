/*
 * Runs DeploymentMetadataDownloader.main in a fresh class loader and checks what it writes. The
 * test writes an image list and a chart repository list, each holding one address on a closed port
 * and one served by StandIn. It sets the page size to 2 so that the tag list spans pages, and
 * points main at an output folder. It then checks that both failures are printed and skipped, and
 * that the output holds the image's tags and the repository's charts, readable through the file
 * caches and, via the loader, as classpath resources.
 */
package com.telsaria.ampintellij

import com.telsaria.ampintellij.docker.common.image.DockerImageFileCache
import com.telsaria.ampintellij.docker.common.image.DockerImageMetadata
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartRepositoryFileCache
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.ServerSocket
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path

class DeploymentMetadataDownloaderTest {

    @Test
    fun `main stores each image's tags and each repository's index, printing and skipping one that fails`(@TempDir dir: Path) {
        StandIn.settings("pageSize=2")
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so connections to it fail.
        val closed = ServerSocket(0).use { it.localPort }
        val lists = dir.resolve("lists/com/telsaria/ampintellij")
        listOf("docker", "kubernetes/helm").forEach { Files.createDirectories(lists.resolve(it)) }
        Files.writeString(lists.resolve("docker/images.list"), "localhost:$closed/team/app\n${StandIn.registry}/team/app\n")
        Files.writeString(lists.resolve("kubernetes/helm/repositories.list"), "http://localhost:$closed/stable\n${StandIn.charts}/stable\n")
        val out = Files.createDirectories(dir.resolve("out"))

        // As in the build: the run's lists ahead of the plugin's; what main writes is read back as resources.
        val classpath = (System.getProperty("surefire.test.class.path") ?: System.getProperty("java.class.path")).split(File.pathSeparator)
        val urls = (listOf(dir.resolve("lists"), out) + classpath.map { Path.of(it) }).map { it.toUri().toURL() }
        // The parent is the platform loader rather than the application loader, so the downloader
        // and the classes it uses are loaded anew from these URLs alone.
        val loader = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        val printed = ByteArrayOutputStream()
        val stdout = System.out
        // main prints its errors to standard output, so System.out is swapped for a buffer and
        // restored in finally.
        System.setOut(PrintStream(printed, true))
        try {
            // Reflection is needed because the class loaded by the new loader is not the same
            // class this test was compiled against.
            loader.loadClass(DeploymentMetadataDownloader::class.java.name).getMethod("main", Array<String>::class.java)
                .invoke(null, arrayOf(out.toString()))
        } finally {
            System.setOut(stdout)
        }

        assertTrue("Error loading tags for localhost:$closed/team/app" in printed.toString(), printed.toString())
        assertTrue("Error loading index for http://localhost:$closed/stable" in printed.toString(), printed.toString())
        val tags = listOf("1.0", "1.1", "2.0").map { "${StandIn.registry}/team/app:$it" }
        // The entry is keyed by the image name as listed, and each tag is stored as image:tag;
        // three tags at a page size of 2 mean a second page was fetched.
        assertEquals(tags, DockerImageFileCache("$out/com/telsaria/ampintellij/docker/images").getEntry("${StandIn.registry}/team/app")?.items)
        // DockerImageMetadata is taken from the new loader, whose path starts with the lists and
        // out, so it reads what main has just written; INSTANCE is the Kotlin object's singleton
        // field.
        val metadata = loader.loadClass(DockerImageMetadata::class.java.name)
        assertEquals(tags, metadata.getMethod("getImageList", String::class.java)
            .invoke(metadata.getField("INSTANCE").get(null), "${StandIn.registry}/team/app"))
        val charts = ChartRepositoryFileCache("$out/com/telsaria/ampintellij/kubernetes/helm/repositories").load("${StandIn.charts}/stable")
        // Only the reachable repository yields charts, one entry for each chart name in its index.
        assertEquals(setOf("common", "postgresql"), charts?.entries?.keys)
    }
}
