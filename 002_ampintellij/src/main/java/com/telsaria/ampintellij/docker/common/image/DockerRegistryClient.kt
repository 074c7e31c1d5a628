/*
 * Fetches tag lists, manifests and blobs for one image reference from a registry speaking the
 * Docker Registry HTTP API v2 over HTTPS. Each public method splits the reference into a registry
 * host and a repository path, then sends a GET without credentials. On a 401 it reads the Bearer
 * challenge in WWW-Authenticate, gets a token from the challenge's realm and retries once with it.
 * Tag listing follows Link headers page by page and joins the tags. Other failing answers give
 * null, and one HttpClient serves every request.
 */
package com.telsaria.ampintellij.docker.common.image

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import org.apache.commons.lang3.StringUtils
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.Base64

class DockerRegistryClient(
    private val imageRegistry: String,
    private val registryAuthProvider: DockerRegistryAuthProvider? = null,
) {

    private val WWW_AUTHENTICATE_REGEX = """Bearer realm="([^"]*)"(,(.*))?""".toRegex()

    private val objectMapper = ObjectMapper()

    /**
     * Each tag is prefixed with the full reference, so "nginx" with tag "1.25" yields
     * "nginx:1.25". It returns null when the listing request or the token exchange fails.
     */
    fun getImageTagsList(): List<String>? {
        val (registryUrl, image) = parseImageRegistry(imageRegistry)

        val list = getImageTagsList(registryUrl, image, null)
        return list?.tags?.map { "$imageRegistry:$it" }
    }

    // Images without an explicit registry go to Docker Hub; official images live under "library/"
    private fun parseImageRegistry(imageRegistry: String): Pair<String, String> {
        // Worked cases: "nginx" has 0 slashes and becomes (index.docker.io, library/nginx).
        // "user/app" has 1 and becomes (index.docker.io, user/app). "ghcr.io/org/app" has 2 and
        // becomes (ghcr.io, org/app).
        val partsCount = imageRegistry.count { it == '/' }

        val registryUrl: String = if (partsCount > 1) imageRegistry.substringBefore('/') else "index.docker.io"
        val image: String = when (partsCount) {
            0 -> "library/$imageRegistry"
            1 -> imageRegistry
            else -> imageRegistry.substringAfter('/')
        }
        return Pair(registryUrl, image)
    }

    /**
     * With NORMAL, redirects are followed except from HTTPS to HTTP.
     */
    private val httpClient: HttpClient = HttpClient.newBuilder()
        .followRedirects(HttpClient.Redirect.NORMAL)
        .build()

    /**
     * A null authToken marks the first attempt. Only that attempt reacts to a 401, so each call
     * makes at most one token exchange and one retry.
     */
    private fun getImageTagsList(registryUrl: String, imageName: String, authToken: String?): ImageTagsList? {
        val requestBuilder = HttpRequest.newBuilder()
            .uri(URI.create("https://$registryUrl/v2/$imageName/tags/list"))

        if (authToken != null) {
            requestBuilder.setHeader("Authorization", "Bearer $authToken")
        }
        val request = requestBuilder.GET().build()
        val responseBodyHandler = HttpResponse.BodyHandlers.ofInputStream()

        val response = httpClient.send(request, responseBodyHandler)
        // Only a 200 answer's body is read; any other is closed so its connection is released.
        if (response.statusCode() != 200) response.body().close()
        if (response.statusCode() == 200) {
            // A Link header means more pages follow. The first page's tags come first, and the
            // tags from every later page are appended in order.
            val nextPageUrl = getNextPageUrlFromResponse(response)
            if (nextPageUrl != null) {
                val result = objectMapper.readValue(response.body(), ImageTagsList::class.java)
                val tags: MutableList<String> = ArrayList()
                tags.addAll(result.tags)
                val imageTagsListPage = getImageTagsListPage(registryUrl, nextPageUrl, authToken)
                if (imageTagsListPage != null) {
                    tags.addAll(imageTagsListPage)
                }
                return ImageTagsList(result.name, tags)
            } else {
                return objectMapper.readValue(response.body(), ImageTagsList::class.java)
            }
        } else if (response.statusCode() == 401 && authToken == null) {
            val token = getRegistryTokenFromResponse(registryUrl, response)
            if (token != null) {
                return getImageTagsList(registryUrl, imageName, token)
            }
        }
        return null
    }

    private fun getNextPageUrlFromResponse(response: HttpResponse<*>): String? {
        // For a header such as `</v2/x/tags/list?last=b&n=50>; rel="next"`, the text between the
        // angle brackets is taken. When no brackets exist, substringBetween gives null, the
        // Optional turns empty, and the page counts as the last.
        return response.headers().firstValue("Link")
            .map { StringUtils.substringBetween(it, "<", ">") }
            .orElse(null)
    }

    private fun getImageTagsListPage(registryUrl: String, nextPageUrl: String, authToken: String?): List<String>? {
        val requestBuilder = HttpRequest.newBuilder()
            .uri(URI.create("https://$registryUrl$nextPageUrl"))

        if (authToken != null) {
            requestBuilder.setHeader("Authorization", "Bearer $authToken")
        }
        val request = requestBuilder.GET().build()
        val responseBodyHandler = HttpResponse.BodyHandlers.ofInputStream()

        val response = httpClient.send(request, responseBodyHandler)
        if (response.statusCode() != 200) response.body().close()
        if (response.statusCode() == 200) {
            val result = objectMapper.readValue(response.body(), ImageTagsList::class.java)
            val tags: MutableList<String> = ArrayList()
            tags.addAll(result.tags)
            val nextPage = getNextPageUrlFromResponse(response)
            if (nextPage != null) {
                val imageTagsListPage = getImageTagsListPage(registryUrl, nextPage, authToken)
                if (imageTagsListPage != null) {
                    tags.addAll(imageTagsListPage)
                }
            }
            return tags
        }
        return null
    }

    private fun getRegistryTokenFromResponse(registryUrl: String, response: HttpResponse<*>): String? {
        // matchEntire returns null for a header that is not a Bearer challenge, which leaves the
        // Optional empty. A Basic challenge or a missing header therefore yields no token.
        val wwwAuthenticate = response.headers().firstValue("WWW-Authenticate")
            .map(WWW_AUTHENTICATE_REGEX::matchEntire)
            .orElse(null)
        if (wwwAuthenticate != null) {
            val authEndpoint = wwwAuthenticate.groups[1]?.value
            // For example, `service="registry.docker.io",scope="repository:library/nginx:pull"`
            // becomes {service=registry.docker.io, scope=repository:library/nginx:pull}.
            // Surrounding quotes are removed from each value.
            val params = wwwAuthenticate.groups[3]?.value
                ?.split(',')
                ?.associate { part ->
                    part.split('=').let{ it[0] to it[1].removeSurrounding("\"") }
                }
                ?: emptyMap()

            if (authEndpoint != null) {
                return getRegistryToken(registryUrl, authEndpoint, params)
            }
        }
        return null
    }

    private fun getRegistryToken(registryUrl: String, authUrl: String, params: Map<String, String>): String? {
        val originalUri = URI.create(authUrl)

        var basicAuth: String? = null
        // Credentials are looked up by registry host. They are sent only when the token realm uses
        // https.
        val registryConfig = registryAuthProvider?.findDockerRegistry(registryUrl)
        if (registryConfig != null && "https".equals(originalUri.scheme, ignoreCase = true)) {
            basicAuth = Base64.getEncoder().encodeToString(
                (registryConfig.username + ":" + registryConfig.password).toByteArray(Charsets.UTF_8),
            )
        }

        val queryString = (listOfNotNull(originalUri.query) + params.map { (key, value) -> "$key=$value" }).joinToString("&")
        val uri = URI(
            originalUri.scheme,
            originalUri.authority,
            originalUri.path,
            queryString,
            originalUri.fragment
        )

        val requestBuilder = HttpRequest.newBuilder()
            .uri(uri)

        if (basicAuth != null) {
            requestBuilder.setHeader("Authorization", "Basic $basicAuth")
        }
        val request = requestBuilder.GET().build()
        val responseBodyHandler = HttpResponse.BodyHandlers.ofInputStream()

        val response = httpClient.send(request, responseBodyHandler)
        if (response.statusCode() != 200) response.body().close()
        if (response.statusCode() == 200) {
            // Only the token field of the JSON body is used.
            val token = objectMapper.readValue(response.body(), RegistryAuthToken::class.java)
            return token?.token
        } else {
            return null
        }
    }

    /**
     * No Accept header is sent, so the registry returns its default manifest media type as a JSON
     * tree. The result is null on failure.
     */
    fun getManifests(tag: String): JsonNode? {
        val (registryUrl, image) = parseImageRegistry(imageRegistry)

        return getManifests(registryUrl, image, tag, null)
    }

    private fun getManifests(registryUrl: String, imageName: String, tag: String, authToken: String?): JsonNode? {
        val requestBuilder = HttpRequest.newBuilder()
            .uri(URI.create("https://$registryUrl/v2/$imageName/manifests/$tag"))

        if (authToken != null) {
            requestBuilder.setHeader("Authorization", "Bearer $authToken")
        }
        val request = requestBuilder.GET().build()
        val responseBodyHandler = HttpResponse.BodyHandlers.ofInputStream()

        val response = httpClient.send(request, responseBodyHandler)
        if (response.statusCode() != 200) response.body().close()
        if (response.statusCode() == 200) {
            return objectMapper.readTree(response.body())
        } else if (response.statusCode() == 401 && authToken == null) {
                val token = getRegistryTokenFromResponse(registryUrl, response)
                if (token != null) {
                    return getManifests(registryUrl, imageName, tag, token)
                }
        }
        return null
    }

    /**
     * The digest names the blob content, for example "sha256:…". The whole blob is read into
     * memory.
     */
    fun getBlob(digest: String): ByteArray? {
        val (registryUrl, image) = parseImageRegistry(imageRegistry)

        return getBlob(registryUrl, image, digest, null)
    }

    private fun getBlob(registryUrl: String, imageName: String, digest: String, authToken: String?): ByteArray? {
        val requestBuilder = HttpRequest.newBuilder()
            .uri(URI.create("https://$registryUrl/v2/$imageName/blobs/$digest"))

        if (authToken != null) {
            requestBuilder.setHeader("Authorization", "Bearer $authToken")
        }
        val request = requestBuilder.GET().build()
        val responseBodyHandler = HttpResponse.BodyHandlers.ofInputStream()

        val response = httpClient.send(request, responseBodyHandler)
        if (response.statusCode() != 200) response.body().close()
        when (response.statusCode()) {
            200 -> {
                // use closes the stream after every byte is read.
                return response.body().use { it.readAllBytes() }
            }

            401 -> {
                if (authToken == null) {
                    val token = getRegistryTokenFromResponse(registryUrl, response)
                    if (token != null) {
                        return getBlob(registryUrl, imageName, digest, token)
                    }
                }
                return null
            }

            else -> return null
        }
    }
}
