// Stand-in (not a real registry): a JDK-only server that plays a container registry (HTTP API v2 over
// HTTPS with a self-signed localhost certificate, Bearer tokens from its own token endpoint) and a Helm
// chart repository (index.yaml over HTTP), for the plugin's deployment metadata download.
// All it serves is read from its data folder, at each request:
// - standin.properties (optional): pageSize (tags a page when the client gives no n; 100), credentials
//   (user:password the token endpoint asks for as Basic; none: anyone gets a token), realm (https or
//   http: the listener whose /token the challenge names; https)
// - registry/<name>/manifests/<tag> (the file names are the image's tags), manifests/<alg>/<hex>,
//   blobs/<alg>/<hex>
// - charts/<repo>/index.yaml: a chart repository at http://localhost:<http port>/<repo>
package com.telsaria.registry

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import java.security.KeyStore
import java.time.Instant
import java.util.Base64
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.system.exitProcess

class RegistryStandin(dataFolder: Path, httpsPort: Int, httpPort: Int, certificateFolder: Path) {
    private val data = dataFolder.toAbsolutePath().normalize()
    private val tokens = ConcurrentHashMap.newKeySet<String>()
    private val loopback = InetAddress.getLoopbackAddress()
    private val https = HttpsServer.create(InetSocketAddress(loopback, httpsPort), 0)
    private val http = HttpServer.create(InetSocketAddress(loopback, httpPort), 0)

    /** A JKS file holding the certificate alone, for the client's `javax.net.ssl.trustStore`. */
    val trustStore: Path = certificateFolder.toAbsolutePath().resolve("truststore.jks")
    val httpsPort get() = https.address.port
    val httpPort get() = http.address.port

    init {
        val keyStore = certificate(certificateFolder.toAbsolutePath())
        val keys = KeyStore.getInstance("PKCS12").apply { Files.newInputStream(keyStore).use { load(it, PASSWORD) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) })
        https.createContext("/v2/") { answer(it) { registry(it) } }
        https.createContext("/token") { answer(it) { token(it) } }
        http.createContext("/token") { answer(it) { token(it) } }
        http.createContext("/") { answer(it) { chartFile(it) } }
    }

    fun start() = apply { https.start(); http.start() }

    fun stop() { https.stop(0); http.stop(0) }

    private class Reply(val status: Int, val body: ByteArray, val type: String, val headers: Map<String, String> = emptyMap())

    private fun answer(exchange: HttpExchange, handler: (HttpExchange) -> Reply) = exchange.use {
        val reply = try { handler(it) } catch (e: Exception) { error(500, "UNKNOWN", e.toString()) }
        it.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (name, value) -> it.responseHeaders.add(name, value) }
        it.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        it.responseBody.write(reply.body)
    }

    private fun settings() = Properties().apply {
        val file = data.resolve("standin.properties")
        if (Files.isRegularFile(file)) Files.newBufferedReader(file).use { load(it) }
    }

    /** The data file at [relative], or null when it is missing or outside the data folder. */
    private fun file(relative: String): Path? =
        data.resolve(relative).normalize().takeIf { it.startsWith(data) && Files.isRegularFile(it) }

    private fun error(status: Int, code: String, message: String, headers: Map<String, String> = emptyMap()) =
        Reply(status, """{"errors":[{"code":${json(code)},"message":${json(message)}}]}""".toByteArray(), "application/json", headers)

    private fun registry(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.path
        // A bare /v2/ matches no route and gets 404 without a challenge, while the distribution
        // API answers it with 200, or with 401 and the challenge, as its version check;
        // /v2/_catalog gets 404 too.
        val match = ROUTE.matchEntire(path) ?: return error(404, "NOT_FOUND", path)
        val (name, kind, reference) = match.destructured
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        // Any token ever issued passes for every repository and never runs out, though the token
        // reply says expires_in 300; a registry using the Docker token scheme checks the token's
        // scope and expiry.
        if (bearer == null || bearer !in tokens) {
            val realm = if (settings().getProperty("realm") == "http") "http://localhost:$httpPort/token"
                        else "https://localhost:$httpsPort/token"
            val challenge = """Bearer realm="$realm",service="localhost:$httpsPort",scope="repository:$name:pull""""
            return error(401, "UNAUTHORIZED", "authentication required", mapOf("WWW-Authenticate" to challenge))
        }
        val stored = reference.replace(':', '/')
        // Manifests always go out as application/json and without a Docker-Content-Digest header,
        // where a distribution API registry sends the manifest's own media type and its digest.
        return when (kind) {
            "" -> tags(name, query(exchange))
            "manifests" -> file("registry/$name/manifests/$stored")
                ?.let { Reply(200, Files.readAllBytes(it), "application/json") }
                ?: error(404, "MANIFEST_UNKNOWN", "$name:$reference")
            else -> file("registry/$name/blobs/$stored")
                ?.let { Reply(200, Files.readAllBytes(it), "application/octet-stream") }
                ?: error(404, "BLOB_UNKNOWN", reference)
        }
    }

    /** Tags in lexical order, `n` a page after `last`, with a `Link` to the next page while there is one. */
    private fun tags(name: String, query: Map<String, String>): Reply {
        val folder = data.resolve("registry/$name/manifests").normalize()
        if (!folder.startsWith(data) || !Files.isDirectory(folder)) return error(404, "NAME_UNKNOWN", name)
        val all = Files.list(folder).use { files -> files.filter(Files::isRegularFile).map { it.fileName.toString() }.toList() }.sorted()
        val after = query["last"]?.let { last -> all.filter { it > last } } ?: all
        val n = query["n"]?.toInt() ?: settings().getProperty("pageSize", "100").toInt()
        val page = after.take(n)
        val headers = if (after.size > n) mapOf("Link" to "</v2/$name/tags/list?n=$n&last=${page.last()}>; rel=\"next\"") else emptyMap()
        val body = """{"name":${json(name)},"tags":[${page.joinToString(",") { json(it) }}]}"""
        return Reply(200, body.toByteArray(), "application/json", headers)
    }

    /** Hands out a token, after checking the Basic credentials when the settings name some. */
    private fun token(exchange: HttpExchange): Reply {
        // The service and scope query parameters are never read, so every caller gets the same
        // kind of token, unlike a token server that grants only what the scope asks for.
        val credentials = settings().getProperty("credentials")
        val given = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
            ?.let { runCatching { String(Base64.getDecoder().decode(it), Charsets.UTF_8) }.getOrNull() }
        if (credentials != null && given != credentials) return error(401, "UNAUTHORIZED", "incorrect username or password")
        val token = UUID.randomUUID().toString().also { tokens += it }
        val body = """{"token":"$token","access_token":"$token","expires_in":300,"issued_at":"${Instant.now()}"}"""
        return Reply(200, body.toByteArray(), "application/json")
    }

    private fun chartFile(exchange: HttpExchange): Reply =
        file("charts" + exchange.requestURI.path)
            ?.let { Reply(200, Files.readAllBytes(it), "application/x-yaml") }
            ?: Reply(404, "not found".toByteArray(), "text/plain")

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery?.split('&')?.filter { '=' in it }
            ?.associate { part -> part.split('=', limit = 2).let { decode(it[0]) to decode(it[1]) } } ?: emptyMap()

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)

    private fun json(text: String) = "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    /** The key store (made with the JDK's keytool when missing), and beside it [trustStore]. */
    private fun certificate(folder: Path): Path {
        val keyStore = folder.resolve("localhost.p12")
        if (!Files.isRegularFile(trustStore)) {
            Files.createDirectories(folder)
            Files.deleteIfExists(keyStore)
            val certificate = folder.resolve("localhost.crt").toString()
            keytool("-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12", "-keystore", keyStore.toString())
            keytool("-exportcert", "-rfc", "-alias", "localhost", "-keystore", keyStore.toString(), "-file", certificate)
            keytool("-importcert", "-noprompt", "-alias", "localhost", "-file", certificate,
                "-storetype", "JKS", "-keystore", trustStore.toString())
        }
        return keyStore
    }

    private fun keytool(vararg args: String) {
        val command = listOf(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), *args, "-storepass", String(PASSWORD))
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        val output = process.inputStream.readAllBytes().decodeToString()
        check(process.waitFor() == 0) { "keytool failed: $output" }
    }

    companion object {
        private val PASSWORD = "changeit".toCharArray()
        private val ROUTE = """/v2/(.+)/(?:tags/list|(manifests|blobs)/([^/]+))""".toRegex()
    }
}

fun main(args: Array<String>) {
    if (args.size != 4) {
        System.err.println("usage: RegistryStandin <https port> <http port> <data folder> <certificate folder>")
        exitProcess(2)
    }
    val standin = RegistryStandin(Path.of(args[2]), args[0].toInt(), args[1].toInt(), Path.of(args[3])).start()
    println("Registry at https://localhost:${standin.httpsPort}/v2/, chart repositories at http://localhost:${standin.httpPort}/<repo>")
    println("Clients trust it with -Djavax.net.ssl.trustStore=${standin.trustStore}")
}
