// Stand-in of the IDE platform (not the IDE's code): Java types and substitutors.
package com.intellij.psi

abstract class PsiType {
    abstract val canonicalText: String
    override fun equals(other: Any?) = other is PsiType && other.javaClass == javaClass && other.canonicalText == canonicalText
    override fun hashCode() = canonicalText.hashCode()
    override fun toString() = "PsiType:$canonicalText"
}

abstract class PsiClassType : PsiType() {
    abstract fun resolve(): PsiClass?
    abstract val parameters: Array<PsiType>
    abstract fun resolveGenerics(): ClassResolveResult

    class ClassResolveResult(val substitutor: PsiSubstitutor)
}

class PsiWildcardType(val bound: PsiType?, val isExtends: Boolean) : PsiType() {
    override val canonicalText
        get() = if (bound == null) "?" else (if (isExtends) "? extends " else "? super ") + bound.canonicalText
}

class PsiPrimitiveType(override val canonicalText: String) : PsiType()

class PsiArrayType(val componentType: PsiType) : PsiType() {
    override val canonicalText get() = componentType.canonicalText + "[]"
}

/** Maps type parameters to the types that stand for them, inside type arguments and arrays too. */
class PsiSubstitutor(val substitutionMap: Map<PsiTypeParameter, PsiType?>) {
    fun substitute(type: PsiType?): PsiType? = when (type) {
        is PsiClassType -> (type.resolve() as? PsiTypeParameter)?.takeIf { it in substitutionMap }?.let { substitutionMap[it] }
            ?: withArguments(type)
        is PsiArrayType -> substitute(type.componentType)?.let(::PsiArrayType)
        else -> type
    }

    /** [type] with its arguments substituted; as it is when it has none, or one is no class type (the host's types take class types only). */
    private fun withArguments(type: PsiClassType): PsiType {
        val aClass = type.resolve()
        val arguments = type.parameters.map(::substitute)
        if (aClass == null || arguments.isEmpty() || arguments.any { it !is PsiClassType }) return type
        return JavaPsiFacade.getElementFactory(aClass.project).createType(aClass, *arguments.toTypedArray())
    }

    companion object {
        @JvmField
        val EMPTY = PsiSubstitutor(emptyMap())
    }
}
