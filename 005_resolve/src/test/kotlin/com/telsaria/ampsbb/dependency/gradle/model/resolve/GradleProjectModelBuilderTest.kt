/*
 * Tests GradleProjectModelBuilder on in-memory Gradle projects built with ProjectBuilder over a
 * Maven folder in the temp dir. project writes a pom and an empty jar for each module and points
 * the repository at that folder. depend adds notations to a configuration and creates that
 * configuration if it is missing. One test finds the builder through ServiceLoader and sends its
 * model through Java serialisation; the other checks which dependencies are kept.
 */
package com.telsaria.ampsbb.dependency.gradle.model.resolve

import org.gradle.api.Project
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.plugins.gradle.tooling.ModelBuilderService
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.ServiceLoader

class GradleProjectModelBuilderTest {
    @TempDir
    lateinit var dir: File

    /**
     * The model is asked for by its interface's fully qualified name, which is the name canBuild
     * is checked with.
     */
    private val modelName = GradleProjectModel::class.java.name

    /** Project `app` resolving from a Maven repository in [dir] holding `g:<module>:1` for each of [modules]. */
    private fun project(vararg modules: String): Project {
        for (module in modules) {
            // Maven layout for group g and version 1: module a gives repo/g/a/1/a-1.pom and
            // repo/g/a/1/a-1.jar.
            val folder = File(dir, "repo/g/$module/1").apply { mkdirs() }
            File(folder, "$module-1.pom").writeText(
                "<project><modelVersion>4.0.0</modelVersion><groupId>g</groupId>" +
                    "<artifactId>$module</artifactId><version>1</version></project>"
            )
            File(folder, "$module-1.jar").writeText("")
        }
        return ProjectBuilder.builder().withName("app").withProjectDir(File(dir, "app")).build().also {
            it.repositories.maven { repository -> repository.setUrl(File(dir, "repo").toURI()) }
        }
    }

    private fun Project.depend(configuration: String, vararg notations: Any) {
        // maybeCreate reuses an existing configuration, so depend can be called more than once
        // with the same name.
        configurations.maybeCreate(configuration)
        notations.forEach { dependencies.add(configuration, it) }
    }

    @Test
    fun `Gradle import gets the model from the builder registered in META-INF services`() {
        val project = project("a")
        project.depend("compileClasspath", "g:a:1")
        project.depend("runtimeClasspath", "g:a:1")
        // A property set to null, whose value the model must carry as null.
        project.extensions.extraProperties.set("unset", null)

        // single fails unless exactly one registered builder accepts the model name.
        val builder = ServiceLoader.load(ModelBuilderService::class.java).single { it.canBuild(modelName) }
        assertFalse(builder.canBuild("org.gradle.tooling.model.GradleProject"))
        // the model reaches the IDE serialised
        val sent = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(builder.buildAll(modelName, project)) }
        // Reading the model back only works if every object in it is Serializable.
        val model = ObjectInputStream(ByteArrayInputStream(sent.toByteArray())).readObject() as GradleProjectModel

        assertEquals("app", model.name)
        assertEquals(project.buildFile.path, model.buildFilePath)
        // g:a:1 is declared in two configurations but appears once.
        assertEquals(listOf(GradleResolvedDependencyImpl("g", "a", "1")), model.dependencies)
        assertNull(model.properties.single { it.key == "unset" }.value)
    }

    @Test
    fun `only module dependencies of configurations resolved without errors are kept`() {
        val project = project("a", "b", "c")
        // Gradle builds models of configured projects; the gradle-api jar alone can't configure one
        // (no distribution), and resolving a project dependency asks for it
        (project as ProjectInternal).state.configured()
        project.configurations.create("jar")
        project.artifacts.add("jar", File(dir, "app.jar"))
        // A project dependency on this project's own jar configuration, which is not a module
        // dependency.
        val appJar = project.dependencies.project(mapOf("path" to ":", "configuration" to "jar"))
        // Of these three, only g:a:1 is a module dependency; the project dependency and the file
        // dependency are dropped.
        project.depend("classpath", "g:a:1", appJar, project.files("local.jar"))
        // declared cannot be resolved, so g:b:1 is left out.
        project.configurations.create("declared") { it.isCanBeResolved = false }
        project.depend("declared", "g:b:1")
        // No pom exists for g:missing:1, so broken fails to resolve, and g:c:1 is dropped along
        // with it.
        project.depend("broken", "g:c:1", "g:missing:1")

        // Called directly here, without serialisation, since only the dependency list is checked.
        val model = GradleProjectModelBuilder().buildAll(modelName, project) as GradleProjectModel

        assertEquals(listOf(GradleResolvedDependencyImpl("g", "a", "1")), model.dependencies)
    }
}
