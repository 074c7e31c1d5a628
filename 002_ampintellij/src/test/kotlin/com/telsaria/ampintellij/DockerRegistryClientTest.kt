/*
 * Tests DockerRegistryClient against the registry at StandIn.registry, whose behaviour each test
 * sets through newline-separated StandIn.settings lines. The tests cover paging through tags,
 * fetching a manifest and a blob after a token is got with credentials from the auth provider,
 * withholding credentials from a plain-http token realm, and getting null back for statuses other
 * than 200.
 */
package com.telsaria.ampintellij

import com.telsaria.ampintellij.docker.common.image.DockerRegistryAuth
import com.telsaria.ampintellij.docker.common.image.DockerRegistryAuthProvider
import com.telsaria.ampintellij.docker.common.image.DockerRegistryClient
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class DockerRegistryClientTest {
    private val image = "${StandIn.registry}/team/app"
    private val credentials = object : DockerRegistryAuthProvider {
        // Returns the same credentials for any registry URL it is asked about.
        override fun findDockerRegistry(url: String) = DockerRegistryAuth(url, "user", null, "secret")
    }

    @Test
    fun `tags of every page, a manifest and a blob, with a token got after a 401 with credentials`() {
        // A page size of 2 with three tags forces a second page, and the credentials setting makes
        // the registry demand them.
        StandIn.settings("pageSize=2\ncredentials=user:secret")
        val client = DockerRegistryClient(image, credentials)
        assertEquals(listOf("1.0", "1.1", "2.0").map { "$image:$it" }, client.getImageTagsList())
        // The manifest comes back as a JSON tree, and its config digest names the blob fetched on
        // the next line.
        assertEquals(StandIn.CONFIG, client.getManifests("1.1")?.at("/config/digest")?.asText())
        assertArrayEquals("{}".toByteArray(), client.getBlob(StandIn.CONFIG))
    }

    @Test
    fun `credentials are not sent to a plain http realm`() {
        StandIn.settings("realm=http")
        // When no credentials are required, the http realm still issues a token and the tags come
        // back.
        assertNotNull(DockerRegistryClient(image, credentials).getImageTagsList())
        StandIn.settings("realm=http\ncredentials=user:secret")
        // When credentials are required but the realm is plain http, the client sends none, so
        // listing fails and returns null.
        assertNull(DockerRegistryClient(image, credentials).getImageTagsList())
    }

    @Test
    fun `a status other than 200 gives null`() {
        StandIn.settings("")
        // An unknown repository, an unknown tag and an unknown digest each give null rather than
        // throwing.
        assertNull(DockerRegistryClient("${StandIn.registry}/team/none").getImageTagsList())
        assertNull(DockerRegistryClient(image).getManifests("9.9"))
        assertNull(DockerRegistryClient(image).getBlob("sha256:00"))
    }
}
