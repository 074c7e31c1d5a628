/*
 * Tests the file caches and parsers for image tags and chart repository indexes.
 * DockerImageFileCache and ChartRepositoryFileCache keep one file per key under a base folder and
 * return null once that file is too old, which a last-modified time 25 hours back already is. The
 * tests also check parsing of a bundled index.yaml, lenient reading of tag-list JSON, and the
 * lists bundled on the classpath.
 */
package com.telsaria.ampintellij

import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.util.text.SemVer
import com.sun.management.UnixOperatingSystemMXBean
import com.telsaria.ampintellij.docker.common.image.DockerImageFileCache
import com.telsaria.ampintellij.docker.common.image.DockerImageMetadata
import com.telsaria.ampintellij.docker.common.image.ImageTagsList
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartRepositoryFileCache
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartRepositoryIndex
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartRepositoryResources
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.management.ManagementFactory
import java.nio.file.Path

class MetadataCacheTest {
    /**
     * 25 hours before now, which the null results below show is older than either cache accepts.
     */
    private val dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000

    @Test
    fun `an image entry reads back while fresh, an old or absent one gives null, an empty list is not stored`(@TempDir dir: Path) {
        val cache = DockerImageFileCache(dir.toString())
        cache.store("team/app", listOf("team/app:1.0", "team/app:2.0"))
        // Storing an empty list returns null and leaves the earlier entry in place, as the next
        // read shows.
        assertNull(cache.store("team/app", emptyList()))
        assertEquals(listOf("team/app:1.0", "team/app:2.0"), cache.getEntry("team/app")?.items)
        assertNull(cache.getEntry("team/none"))
        // Each read closes the file it opened.
        val os = ManagementFactory.getOperatingSystemMXBean() as UnixOperatingSystemMXBean
        val open = os.openFileDescriptorCount
        repeat(50) { cache.getEntry("team/app") }
        // Fifty reads that each leaked a descriptor would raise the count by at least 50; staying
        // below that allows for other descriptors opened meanwhile.
        assertTrue(os.openFileDescriptorCount < open + 50)
        // The key team/app is kept in team/app.list under the base folder, so backdating that file
        // ages the entry.
        dir.resolve("team/app.list").toFile().setLastModified(dayAgo)
        assertNull(cache.getEntry("team/app"))
    }

    @Test
    fun `a real index reads and round-trips through the chart cache while fresh`(@TempDir dir: Path) {
        val index = javaClass.getResourceAsStream("/index.yaml")!!.use { ChartRepositoryIndex.parse(it) }!!
        assertEquals(ChartType.LIBRARY, index.entries.getValue("common").single().type)
        // postgresql has two versions, destructured here as latest then older.
        val (latest, older) = index.entries.getValue("postgresql")
        assertEquals("common", latest.dependencies?.single()?.name)
        assertEquals("Charts team", latest.maintainers?.single()?.name)
        assertNull(older.description)
        assertEquals(SemVer.parseFromText("1.4.0"), latest.versionAsSemVer())
        // Versions compare as parsed SemVer values, not as strings.
        assertTrue(latest.versionAsSemVer()!! > older.versionAsSemVer()!!)

        val cache = ChartRepositoryFileCache(dir.toString())
        // The repository URL's host and path name the cache file, with the scheme dropped, as the
        // backdated path below shows.
        cache.store("https://charts.example.org/stable", index)
        assertEquals(index.entries, cache.load("https://charts.example.org/stable")?.entries)
        dir.resolve("charts.example.org/stable.list").toFile().setLastModified(dayAgo)
        assertNull(cache.load("https://charts.example.org/stable"))
    }

    @Test
    fun `a tag list with fields not modelled reads`() {
        // The fields child, manifest and name are not in the model and must be skipped rather than
        // fail the read.
        val list = ObjectMapper().readValue("""{"child":[],"manifest":{},"name":"team/app","tags":["1.0"]}""", ImageTagsList::class.java)
        assertEquals(listOf("1.0"), list.tags)
    }

    @Test
    fun `bundled lists read from the classpath, null when absent`() {
        // The bundled repository list may hold only https addresses.
        assertTrue(ChartRepositoryResources.getImageList("repositories")!!.all { it.startsWith("https://") })
        // A list name with no bundled resource gives null from either reader.
        assertNull(ChartRepositoryResources.getImageList("absent"))
        assertNull(DockerImageMetadata.getImageList("absent"))
        // An image is stored and looked up under the name as listed, so no port may stand in it.
        assertTrue(javaClass.getResource("/com/telsaria/ampintellij/docker/images.list")!!.readText().lines().none { ':' in it })
    }
}
