// Plays the IDE's Gradle import for the Gradle project model: finds the model builders the
// way Gradle does (ServiceLoader over META-INF/services), asks which one builds the model, builds
// it for a real Gradle project and reads it back as the IDE gets it (serialised).
// Argument: the Maven repository folder the project resolves from (default data/gradle-repo).
package com.telsaria.example

import com.telsaria.ampsbb.dependency.gradle.model.resolve.GradleProjectModel
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.plugins.gradle.tooling.ModelBuilderService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.file.Files
import java.util.ServiceLoader
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val repository = File(args.firstOrNull() ?: "data/gradle-repo").absoluteFile
    val projectDir = Files.createTempDirectory("gradle-import").toFile()
    val project = ProjectBuilder.builder().withName("sample").withProjectDir(projectDir).build()
    project.plugins.apply("java")
    project.repositories.maven { it.setUrl(repository.toURI()) }
    project.dependencies.add("implementation", "com.example:greeting:1.0")

    val modelName = GradleProjectModel::class.java.name
    for (service in ServiceLoader.load(ModelBuilderService::class.java)) {
        if (!service.canBuild(modelName)) continue
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(service.buildAll(modelName, project)) }
        val model = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as GradleProjectModel
        println("${service.javaClass.name} built $modelName")
        println("name: ${model.name}")
        println("build file: ${model.buildFilePath}")
        model.dependencies.forEach { println("dependency: ${it.group}:${it.module}:${it.version}") }
        println("properties: ${model.properties.size}, of which")
        model.properties.filter { it.key in setOf("group", "version", "description") }
            .forEach { println("  ${it.key} = ${it.value}") }
    }
    projectDir.deleteRecursively()
    exitProcess(0) // Gradle's memory manager thread would keep the JVM running
}
