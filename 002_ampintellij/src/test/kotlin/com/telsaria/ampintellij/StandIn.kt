/*
 * Starts one registry server for the whole test JVM when the object is first used. It fills its
 * data folder with three tags of team/app and a chart index, and gives tests the two addresses.
 * settings writes the server's properties file into the same folder.
 */
package com.telsaria.ampintellij

import com.telsaria.registry.RegistryStandin
import java.nio.file.Files
import java.nio.file.Path

/** The registry stand-in, started once for the test run on free ports over a data folder of its own. */
object StandIn {
    private val data: Path = Files.createTempDirectory("registry-data")
    private val certificate: Path = Files.createTempDirectory("registry-cert")
    private val server = RegistryStandin(data, 0, 0, certificate).start()
    val registry = "localhost:${server.httpsPort}"
    val charts = "http://localhost:${server.httpPort}"
    const val CONFIG = "sha256:ab12"

    init {
        // Points the JVM's default trust store at the server's, so default TLS clients accept its
        // certificate when they reach registry.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore.toString())
        // The config size of 2 matches the two-byte blob {} written for that digest below.
        val manifest = """{"schemaVersion":2,"config":{"digest":"$CONFIG","size":2},"layers":[]}"""
        listOf("1.0", "1.1", "2.0").forEach { write("registry/team/app/manifests/$it", manifest) }
        write("registry/team/app/blobs/sha256/ab12", "{}")
        write("charts/stable/index.yaml", javaClass.getResource("/index.yaml")!!.readText())
        Runtime.getRuntime().addShutdownHook(Thread {
            server.stop()
            listOf(data, certificate).forEach { it.toFile().deleteRecursively() }
        })
    }

    fun settings(text: String) = write("standin.properties", text)

    private fun write(path: String, text: String) {
        Files.createDirectories(data.resolve(path).parent)
        Files.writeString(data.resolve(path), text)
    }
}
