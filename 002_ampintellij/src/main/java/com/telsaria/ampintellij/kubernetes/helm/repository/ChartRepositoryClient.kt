/*
 * Fetches a chart repository's index.yaml with one shared HTTP client that follows redirects, and
 * passes the body stream to ChartRepositoryIndex.parse.
 */
package com.telsaria.ampintellij.kubernetes.helm.repository

import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

object ChartRepositoryClient {

    private val httpClient = HttpClient
            .newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build()

    /**
     * Blocks until the response arrives; any status other than 200 yields null.
     */
    fun loadCharts(repository: String): ChartRepositoryIndex? {
        val request = HttpRequest.newBuilder()
                .uri(URI.create("$repository/index.yaml"))
                .GET()
                .build()

        val response = httpClient.send(request, HttpResponse.BodyHandlers.ofInputStream())

        if (response.statusCode() == 200) {
            return ChartRepositoryIndex.parse(response.body())
        }
        // On the non-200 path the body is unread, so the stream is closed here.
        response.body().close()

        return null
    }
}
