/*
 * Models a type name as a class name, an optional package and nested generic arguments. An Fqn is
 * built either by parsing text such as a Map with String and List arguments, or by walking a
 * PsiType. ofFullName cuts off the generic part, splits it at top-level commas with
 * splitGenericsByComma and parses each argument recursively. ofType resolves class references to
 * qualified names and, when given an element and an objectClass, substitutes type parameters
 * through resolveTypeParameter. toPsiType goes the other way, finding each class and building a
 * PsiClassType, while equality and hashing cover all three parts.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.util.ClassUtil
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.psi.util.TypeConversionUtil
import java.util.StringTokenizer

class Fqn(val className: String, val packageName: String?, val generics: List<Fqn> = emptyList()) {
    val externalFullName
        get() = if (packageName.isNullOrEmpty()) className else "$packageName.$className"

    fun getName(full: Boolean): String {
        // The package is prefixed only when full is set and it is non-empty, e.g. List in
        // java.util with a String argument prints "List<String>" when full is false and
        // "java.util.List<java.lang.String>" when it is true.
        val external = if (full && !packageName.isNullOrEmpty()) externalFullName else className
        return if (generics.isEmpty())
            external
        else
            "$external<${generics.joinToString(", ") { it.getName(full) }}>"
    }

    /**
     * Follows the last generic argument down to a leaf, so Map<String, List<Integer>> gives
     * Integer.
     */
    val inner: Fqn
        get() = if (generics.isEmpty()) this else generics.last().inner

    fun toPsiClass(project: Project) = ClassFinder.findClass(project, externalFullName)

    fun toPsiType(project: Project): PsiClassType? {
        val psiClass = toPsiClass(project) ?: return null
        val psiGenericTypes = generics.map { it.toPsiType(project) }.toTypedArray()
        return JavaPsiFacade.getElementFactory(project).createType(psiClass, *psiGenericTypes)
    }

    fun wrap(vararg generics: Fqn) = wrap(generics.toList())

    /**
     * Keeps class and package but replaces any existing generic arguments rather than appending to
     * them.
     */
    fun wrap(generics: List<Fqn>) = Fqn(this.className, this.packageName, generics)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Fqn

        if (className != other.className) return false
        if (packageName != other.packageName) return false
        if (generics != other.generics) return false

        return true
    }

    override fun hashCode(): Int {
        var result = className.hashCode()
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + generics.hashCode()
        return result
    }

    override fun toString(): String {
        return getName(true)
    }
    companion object {
        val OBJECT = ofFullName("java.lang.Object")
        val STRING = ofFullName("java.lang.String")
        val KOTLIN_UNIT = ofFullName("kotlin.Unit")
        val KOTLIN_ANY = ofFullName("kotlin.Any")
        val KOTLIN_STRING = ofFullName("kotlin.String")

        fun ofFullName(fullName: String): Fqn {
            // For "java.util.Map<java.lang.String, java.util.List<X>>" the external part is
            // "java.util.Map", the inner text runs from the first "<" to the last ">", and it
            // splits into "java.lang.String" and " java.util.List<X>", each trimmed and parsed
            // again.
            val external = fullName.substringBefore("<")
            val className = ClassUtil.extractClassName(external)
            val packageName = ClassUtil.extractPackageName(external)

            return if (external == fullName) {
                Fqn(className, packageName)
            } else {
                val innersText = fullName.substringAfter("<").substringBeforeLast(">")
                val generics = splitGenericsByComma(innersText).map { ofFullName(it.trim()) }
                Fqn(className, packageName, generics)
            }
        }

        private val GENERICS_SPLIT_REGEX = ",(?![^,]*[,<>]+>)".toRegex()

        private fun splitGenericsByComma(s: String): List<String> {
            val generics = mutableListOf<String>()
            // Delimiters come back as tokens, and the depth counter keeps commas inside angle
            // brackets in the current piece, so "A, B<C, D>" splits into "A" and " B<C, D>".
            val tokenizer = StringTokenizer(s, ",<>", true)
            var nextToken = StringBuilder()
            var waitCloseGenerics = 0
            while (tokenizer.hasMoreTokens()) {
                val token = tokenizer.nextToken()
                when(token) {
                    "," -> if (waitCloseGenerics == 0) {
                        generics.add(nextToken.toString())
                        nextToken = StringBuilder()
                    } else nextToken.append(token)
                    "<" -> {
                        waitCloseGenerics++
                        nextToken.append(token)
                    }
                    ">" -> {
                        waitCloseGenerics--
                        nextToken.append(token)
                    }
                    else -> nextToken.append(token)
                }
            }
            // The last piece is added only when it is non-blank, so empty input gives an empty
            // list.
            if (nextToken.isNotBlank()) {
                generics.add(nextToken.toString())
            }
            return generics
        }

        fun ofClass(psiClass: PsiClass): Fqn? {
            // Classes without a qualified name, such as anonymous or local ones, give null.
            val qualifiedName = psiClass.qualifiedName ?: return null
            return ofFullName(qualifiedName)
        }

        fun ofType(psiType: PsiType, element: PsiElement? = null, objectClass: PsiClass? = null): Fqn {
            // The parse of the canonical text is the fallback for every branch that cannot resolve
            // further.
            val defaultResult = ofFullName(psiType.canonicalText)
            // A wildcard is replaced by its bound, and an unbounded wildcard has none, so it falls
            // to the default.
            val type = if (psiType is PsiWildcardType) psiType.bound else psiType
            if (type !is PsiClassReferenceType) return defaultResult

            val resolvedClass = type.resolve()
            return when {
                // A real class is rebuilt from its qualified name, and each type argument is
                // converted recursively with the same context.
                resolvedClass != null && resolvedClass !is PsiTypeParameter -> {
                    val classFqn = resolvedClass.qualifiedName ?: return defaultResult
                    Fqn(
                        ClassUtil.extractClassName(classFqn),
                        ClassUtil.extractPackageName(classFqn),
                        type.parameters.map { ofType(it, element, objectClass) }
                    )
                }
                // Without context, a type parameter keeps its textual name such as "T".
                element == null || objectClass == null -> defaultResult
                else -> resolveTypeParameter(type, element, objectClass) ?: defaultResult
            }
        }

        // Resolves a type parameter reference through the substitutor of the element's containing class
        // or, failing that, through its first super type.
        private fun resolveTypeParameter(reference: PsiClassReferenceType, element: PsiElement,
                                         objectClass: PsiClass): Fqn? {
            val elementContainingClass = element.getContainingClass()!!
            val substitutor = PsiTypesUtil.getClassType(elementContainingClass).resolveGenerics().substitutor
            val typeParameter = reference.resolve()
            // Example: with class Box<T> and IntBox extends Box<Integer>, an element in Box and
            // objectClass IntBox resolve T to Integer.
            return if (substitutor.substitutionMap.entries.any { it.key == typeParameter }) {
                // Null when objectClass is neither the containing class nor one of its subclasses.
                if (!InheritanceUtil.isInheritorOrSelf(objectClass, elementContainingClass, true)) return null

                val resolvedSubstitutor = TypeConversionUtil.getSuperClassSubstitutor(elementContainingClass, objectClass, substitutor)
                // A parameter that maps back to itself stays unresolved.
                resolvedSubstitutor.substitutionMap.entries.first { it.key == typeParameter }
                    .value?.takeUnless { (it as? PsiClassType)?.resolve() == typeParameter }?.let { ofType(it, element, objectClass) }
            } else {
                // A parameter not declared by the containing class resolves through its first
                // super type, such as Number for T extends Number.
                val type = reference.superTypes.firstOrNull()
                type?.let {  ofType(it, element, objectClass) }
            }
        }
    }
}
