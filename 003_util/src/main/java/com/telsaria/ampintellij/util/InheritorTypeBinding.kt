package com.telsaria.ampintellij.util

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.util.Query
import com.intellij.util.mappingNotNull

/**
 * Collects, for every inheritor of [classForInheritance] in [searchScope], a binding
 * for each type argument the inheritor passes to [classForInheritance].
 * Type arguments that cannot be resolved to a class are skipped.
 * */
fun collectInheritorTypeBindings(project: Project,
                                 classForInheritance: PsiClass,
                                 searchScope: GlobalSearchScope): Query<InheritorTypeBinding> {
    val inheritanceFqn = classForInheritance.qualifiedName;

    // Deep search, so indirect inheritors are included too. An inheritor yields nothing when no
    // supertype matches.
    return ClassInheritorsSearch.search(classForInheritance, searchScope, true).mappingNotNull { clazz ->

        val supertypes = clazz.superTypes
        val all = supertypes + clazz.extendsListTypes + clazz.extendsListTypes
        val parentIt = all.find { parentType ->
            val pc = parentType.resolve()
            // An unresolved supertype falls back to its canonical text, so it can still match the
            // qualified name.
            val fqn = pc?.qualifiedName ?: parentType.canonicalText
            inheritanceFqn == fqn
        }
        // Null when no supertype matches; an empty list when the matching supertype has no type
        // arguments.
        parentIt?.parameters?.mapNotNull { parentGeneric ->
            val pc = parentGeneric.toPsiClass(project)
            if (pc == null) {
                return@mapNotNull null
            }
            val nullSafeName = pc.qualifiedName
            val name = nullSafeName ?: parentGeneric.canonicalText
            // False when the resolved class has no qualified name, so the name holds canonical
            // text instead.
            val typeName = nullSafeName != null
            InheritorTypeBinding(classForInheritance, clazz, name, typeName)
        }

    }.transforming {
        it
    }
}
