/*
 * Attaches file-path references to string expressions inside annotation attributes. An element
 * qualifies if it is a listed attribute of one of several Spring annotations, or if it is any
 * annotation string whose constant value starts with a resource prefix. All matches go through a
 * UAST adapter around ResourceFileReferenceProvider.
 */
package com.telsaria.ampintellij.reference

import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UastPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerUastReferenceProvider
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UastUtils

/**
 * Matches any string-named attribute of any annotation, so it must be narrowed by a filter before
 * use.
 */
internal val ANNOTATION_ATTR_EXPRESSION = UastPatterns.injectionHostUExpression()
    .annotationParams(UastPatterns.uAnnotationQualifiedNamePattern(StandardPatterns.string()), StandardPatterns.string())

internal class FilePathReferenceContributor : PsiReferenceContributor() {
    override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
        val pattern = StandardPatterns.or(
            annotationParam("org.springframework.test.context.ContextConfiguration", "value", "locations"),
            annotationParam("org.springframework.context.annotation.ImportResource", "value", "locations"),
            annotationParam("org.springframework.context.annotation.PropertySource", "value", "name"),
            annotationParam("org.springframework.test.context.jdbc.Sql", "value", "scripts"),
            ANNOTATION_ATTR_EXPRESSION.filter(::isResourceStringExpression)
        )
        // The priority of -100.0 places this provider below providers registered at default
        // priority for the same elements.
        registrar.registerUastReferenceProvider(pattern,
            UastFilePathReferenceProviderAdapter(ResourceFileReferenceProvider()), -100.0
        )
    }

    private fun annotationParam(annotationQName: String, vararg attrs: String) =
        UastPatterns.injectionHostUExpression()
            .annotationParams(annotationQName, StandardPatterns.string().oneOf(*attrs))

    private fun isResourceStringExpression(expression: UExpression): Boolean {
        // Expressions that are not constant strings evaluate to null and are rejected. A value
        // passes only if it begins with one of RESOURCE_PREFIXES.
        val value = UastUtils.evaluateString(expression) ?: return false
        return SpringResourcesResolver.RESOURCE_PREFIXES.any { value.startsWith(it) }
    }
}
