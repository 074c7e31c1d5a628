// Stand-in of the IDE platform (not the IDE's code): a class type, over JavaParser's resolved type;
// a type that can't be resolved (an argument that names no class) keeps its qualified name and
// its arguments, and resolves to its class by that name.
package com.intellij.psi.impl.source

import com.github.javaparser.resolution.types.ResolvedType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiType
import standin.JavaModel

class PsiClassReferenceType(
    private val model: JavaModel,
    val resolved: ResolvedType?,
    private val unresolvedName: String = "",
    private val unresolvedArguments: List<PsiType> = emptyList()
) : PsiClassType() {
    override fun resolve(): PsiClass? = model.resolving {
        when {
            resolved == null -> model.sourceClass(unresolvedName) ?: model.libraryClass(unresolvedName)
            resolved.isTypeVariable -> model.psiOf(resolved.asTypeParameter()) as? PsiClass
            else -> resolved.asReferenceType().typeDeclaration.orElse(null)?.let(model::classOf)
        }
    }

    override val parameters: Array<PsiType>
        get() = (if (resolved?.isReferenceType == true) resolved.asReferenceType().typeParametersValues().map(model::type) else unresolvedArguments)
            .toTypedArray()

    override val canonicalText: String
        get() = resolved?.describe()?.let { text ->
            // A local class has no qualified name, so its type reads as its own name.
            if (resolved.isReferenceType && resolve()?.qualifiedName == null) text.removePrefix(resolved.asReferenceType().qualifiedName.substringBeforeLast('.') + ".") else text
        } ?: (unresolvedName + if (unresolvedArguments.isEmpty()) "" else unresolvedArguments.joinToString(", ", "<", ">") { it.canonicalText })

    /** A type variable's bounds (Object when it has none), or a class type's direct supertypes. */
    val superTypes: Array<PsiType>
        get() = model.resolving {
            when {
                resolved == null -> null
                resolved.isTypeVariable -> resolved.asTypeParameter().bounds.map { model.type(it.type) }.ifEmpty { listOf(model.objectType()) }
                else -> resolved.asReferenceType().directAncestors.map(model::type)
            }
        }.orEmpty().toTypedArray()

    override fun resolveGenerics() = ClassResolveResult(model.substitutor(resolved))
}
