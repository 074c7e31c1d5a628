/*
 * Tests how the nullability of a Java field or class is worked out from annotations. The project
 * has a JSpecify @NullMarked class that holds a @NullUnmarked nested class and an unannotated
 * nested class, and a separate unannotated class whose fields carry Spring annotations.
 * computeJavaNullability returns only the PsiNullability value. computeJavaNullabilityInfo also
 * carries the declaration or context annotation that decided it. Together the tests fix the order
 * of lookup: the element's own annotations first, then the nearest enclosing marked or unmarked
 * class, then UNSPECIFIED.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Computable
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import com.telsaria.ampintellij.util.NullabilityCommonUtils.computeJavaNullability
import com.telsaria.ampintellij.util.NullabilityCommonUtils.computeJavaNullabilityInfo
import com.telsaria.ampintellij.util.PsiNullability.NOT_NULL
import com.telsaria.ampintellij.util.PsiNullability.NULLABLE
import com.telsaria.ampintellij.util.PsiNullability.UNSPECIFIED
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NullabilityTest {
    /**
     * JUnit 5 makes a new test instance for each test by default, so every test opens its own
     * project.
     */
    private val project = openProject(
        "$MAIN/n/Outer.java" to """
            package n;
            import org.jspecify.annotations.NullMarked;
            import org.jspecify.annotations.NullUnmarked;
            import org.jspecify.annotations.Nullable;
            @NullMarked
            public class Outer {
                String plain;
                @Nullable String nullable;
                @org.springframework.lang.Nullable @org.jetbrains.annotations.NotNull String both;
                @NullUnmarked class Unmarked { String inUnmarked; }
                class Marked { String inMarked; }
            }
        """,
        "$MAIN/n/Free.java" to "package n; class Free { @org.springframework.lang.NonNull String spring; String free; }",
    )
    private val outer = project.findClass("n.Outer")

    /**
     * Looks a field up by simple name; first throws NoSuchElementException if the class has no
     * such field.
     */
    private fun field(className: String, name: String) = project.findClass(className).fields.first { it.name == name }

    @Test
    fun `own annotations decide first, NOT_NULL before NULLABLE`() {
        assertEquals(NULLABLE, field("n.Outer", "nullable").computeJavaNullability())
        // `both` carries a nullable and a not-null annotation at once and NOT_NULL wins, so
        // checking nullable annotations first would break this.
        assertEquals(NOT_NULL, field("n.Outer", "both").computeJavaNullability())
        // Free has no marked context, so NOT_NULL here can only come from the Spring NonNull
        // annotation, which the info names as its declarationAnnotation.
        val spring = field("n.Free", "spring").computeJavaNullabilityInfo()
        assertEquals(NOT_NULL, spring.nullability)
        assertEquals("org.springframework.lang.NonNull", spring.declarationAnnotation?.qualifiedName)
    }

    @Test
    fun `context defaults come from the nearest marked class`() {
        // `plain` has no annotation of its own and takes NOT_NULL from Outer's @NullMarked, which
        // the info records as contextAnnotation.
        val plain = field("n.Outer", "plain").computeJavaNullabilityInfo()
        assertEquals(NOT_NULL, plain.nullability)
        assertEquals(JSpecifyConstants.Annotations.NULL_MARKED, plain.contextAnnotation?.qualifiedName)
        // Marked has no annotation itself, so the search goes on outward and reaches Outer.
        assertEquals(NOT_NULL, field("n.Outer.Marked", "inMarked").computeJavaNullability())
        // Unmarked is nearer than Outer, so its @NullUnmarked decides and gives UNSPECIFIED even
        // though Outer is marked.
        val unmarked = field("n.Outer.Unmarked", "inUnmarked").computeJavaNullabilityInfo()
        assertEquals(UNSPECIFIED, unmarked.nullability)
        assertEquals(JSpecifyConstants.Annotations.NULL_UNMARKED, unmarked.contextAnnotation?.qualifiedName)
        // With no annotation and no marked context, the info equals one built from just the
        // element and UNSPECIFIED, so neither annotation is recorded.
        assertEquals(PsiNullabilityInfo(field("n.Free", "free"), UNSPECIFIED), field("n.Free", "free").computeJavaNullabilityInfo())
    }

    @Test
    fun `an element counts as its own context only when asked`() {
        // By default the context search starts above the element, so Outer's own @NullMarked is
        // not seen and the result is UNSPECIFIED.
        assertEquals(UNSPECIFIED, outer.computeJavaNullability())
        assertEquals(NOT_NULL, outer.computeJavaNullability(visitSelfAsContext = true))
    }

    @Test
    fun `works with and without read access held`() {
        // The first call runs inside a read action taken here and the second runs with none held;
        // both must give the same answer.
        val inside = ApplicationManager.getApplication().runReadAction(Computable { field("n.Outer", "plain").computeJavaNullability() })
        assertEquals(NOT_NULL, inside)
        assertEquals(NOT_NULL, field("n.Outer", "plain").computeJavaNullability())
    }
}
