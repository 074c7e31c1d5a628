/*
 * Command-line entry point that first writes Docker image tag lists and then chart repository
 * indexes under the directory given as the required first argument.
 */
package com.telsaria.ampintellij

import com.telsaria.ampintellij.docker.common.image.DockerImageMetadataDownloader
import com.telsaria.ampintellij.kubernetes.helm.repository.ChartRepositoryIndexDownloader

object DeploymentMetadataDownloader {

    @JvmStatic
    fun main(vararg args: String) {
        DockerImageMetadataDownloader
                .download(args[0])
        ChartRepositoryIndexDownloader
                .download(args[0])
    }

}
