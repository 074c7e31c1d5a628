package com.telsaria.ampintellij.util

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.util.contexts

/**
 * Utility class for element nullability, based on the annotations of different
 * nullability packages like
 * * org.springframework.lang
 * * org.jspecify.annotations
 * * org.jetbrains.annotations
 */
object NullabilityCommonUtils {

    /**  Nullable annotations */
    val ALL_NULLABLE_ANNO_FQNS: Set<String> = setOf(
        "org.springframework.lang.Nullable",
        "org.jspecify.annotations.Nullable",
        "org.jetbrains.annotations.Nullable",
    )

    /** Not null annotations */
    val ALL_NOT_NULL_ANNO_FQNS: Set<String> = setOf(
        "org.springframework.lang.NonNull",
        "org.jspecify.annotations.NonNull",
        "org.jetbrains.annotations.NotNull",
    )

    /** Nullability annotations (contains both nullable and not null) */
    val ALL_NULLABILITY_ANNO_FQNS: Set<String> = ALL_NULLABLE_ANNO_FQNS + ALL_NOT_NULL_ANNO_FQNS

    /** Nullability information about context, that by default everything is NOT NULL */
    val ALL_NOT_NULL_CONTEXT_ANNO_FQN: Set<String> = setOf(
        "org.jspecify.annotations.NullMarked",
        "org.jetbrains.annotations.NotNullByDefault",
    )

    /** Nullability information about context, that everything is UNSPECIFIED */
    val ALL_UNSPECIFIED_CONTEXT_ANNO_FQN: Set<String> = setOf(
        "org.jspecify.annotations.NullUnmarked",
        "org.jetbrains.annotations.UnknownNullability",
    )

    /**
     * Get nullability of the element
     * @param visitSelfAsContext In case when [this] is also the context
     */
    fun PsiModifierListOwner.computeJavaNullability(visitSelfAsContext: Boolean = false): PsiNullability {
        return this.computeJavaNullabilityInfo(visitSelfAsContext).nullability
    }

    /**
     * Same as [computeJavaNullability], but returns also anno, from which this nullability was derived.
     * Use it in case when you need to extend the code update information.
     *
     * @see computeJavaNullability
     */
    fun PsiModifierListOwner.computeJavaNullabilityInfo(visitSelfAsContext: Boolean = false): PsiNullabilityInfo {
        // Reuses the caller's read access if it is held, and otherwise takes a read action itself.
        // A null result from the read action falls back to UNSPECIFIED.
        return if (ApplicationManager.getApplication().isReadAccessAllowed) {
            searchNullabilityInfoUnderReadAccess(visitSelfAsContext)
        }
        else {
            ApplicationManager.getApplication().runReadAction<PsiNullabilityInfo> {
                searchNullabilityInfoUnderReadAccess(visitSelfAsContext)
            } ?: PsiNullabilityInfo(this, PsiNullability.UNSPECIFIED)
        }
    }

    private fun PsiModifierListOwner.searchNullabilityInfoUnderReadAccess(visitSelfAsContext: Boolean = false): PsiNullabilityInfo {
        // The element's own annotations take priority. Context defaults are consulted only when
        // the element itself yields UNSPECIFIED.
        return this.searchNullabilityForElementOnly()
            .takeIf { it.nullability != PsiNullability.UNSPECIFIED } ?: searchNullabilityForContextOnly(visitSelfAsContext = visitSelfAsContext)
    }

    private fun PsiModifierListOwner.searchNullabilityForElementOnly(): PsiNullabilityInfo {
        // NOT_NULL is checked before NULLABLE, so an element carrying both kinds reports NOT_NULL.
        AnnotationUtil.findAnnotation(this, ALL_NOT_NULL_ANNO_FQNS)?.let { anno ->
            return PsiNullabilityInfo(this, PsiNullability.NOT_NULL, anno)
        }

        AnnotationUtil.findAnnotation(this, ALL_NULLABLE_ANNO_FQNS)?.let { anno ->
            return PsiNullabilityInfo(this, PsiNullability.NULLABLE, anno)
        }

        return PsiNullabilityInfo(this, PsiNullability.UNSPECIFIED)
    }

    private fun PsiModifierListOwner.searchNullabilityForContextOnly(visitSelfAsContext: Boolean = false): PsiNullabilityInfo {
        // The first context in the sequence that carries a marker decides. With
        // visitSelfAsContext, the element's own context annotations count as well.
        return this.contexts(visitSelfAsContext)
            .mapNotNull { context ->
                context.let {
                    if (it is PsiModifierListOwner) {
                        // On a single context, a not-null default marker wins over an unspecified
                        // marker.
                        AnnotationUtil.findAnnotation(it, ALL_NOT_NULL_CONTEXT_ANNO_FQN)?.let { anno ->
                            return@mapNotNull PsiNullabilityInfo(this, PsiNullability.NOT_NULL, null, anno)
                        }
                        // An unspecified marker still produces a result. That ends the search, so
                        // a not-null default further along the sequence does not apply.
                        AnnotationUtil.findAnnotation(it, ALL_UNSPECIFIED_CONTEXT_ANNO_FQN)?.let { anno ->
                            return@mapNotNull PsiNullabilityInfo(this, PsiNullability.UNSPECIFIED, null, anno)
                        }
                    }
                    // Contexts that are not modifier-list owners, or that carry no marker, yield
                    // null and are skipped.
                    null
                }
            }
            .firstOrNull()
                ?: PsiNullabilityInfo(this, PsiNullability.UNSPECIFIED)

    }
}
