package com.telsaria.ampintellij.util

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.util.Query
import com.intellij.util.mappingNotNull

/**
 * One generic argument that inheritor passes to baseClass; isConcreteType false means boundType is
 * canonical text.
 */
class InheritorTypeBinding(
    val baseClass: PsiClass,
    val inheritor: PsiClass,
    val boundType: String,
    val isConcreteType: Boolean
)

/**
 * Collects, for every inheritor of [classForInheritance] in [searchScope], a binding
 * for each type argument the inheritor passes to [classForInheritance].
 * Type arguments that cannot be resolved to a class are skipped.
 * */
fun collectInheritorTypeBindings(
    project: Project,
    classForInheritance: PsiClass,
    searchScope: GlobalSearchScope
): Query<InheritorTypeBinding> {
    val inheritanceFqn = classForInheritance.qualifiedName
    // Deep search also yields indirect inheritors; their direct supertypes never name the base, so
    // find returns null and they are dropped.
    return ClassInheritorsSearch.search(classForInheritance, searchScope, true)
        .mappingNotNull { inheritor ->
            val foundType = (inheritor.superTypes + inheritor.extendsListTypes).find { parentType ->
                val pc = parentType.resolve()
                // Unresolved supertypes are compared by canonical text instead.
                val qualifiedName = pc?.qualifiedName ?: parentType.canonicalText
                inheritanceFqn == qualifiedName
            }
            // One binding per class-resolving generic argument; raw inheritance yields an empty
            // list.
            foundType?.parameters?.mapNotNull { parentGeneric ->
                // Generic arguments that do not resolve to a class are skipped
                val pc = parentGeneric.toPsiClass(project) ?: return@mapNotNull null
                // A resolved class without a qualified name falls back to canonical text.
                pc.qualifiedName?.let { it to true }
                    ?: (parentGeneric.canonicalText to false)
            }?.map { (parentGenericFqn, isResolved) ->
                InheritorTypeBinding(
                    classForInheritance,
                    inheritor,
                    parentGenericFqn,
                    isResolved
                )
            }
        }.transforming { it }
}
