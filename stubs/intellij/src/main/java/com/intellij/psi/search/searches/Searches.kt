// Stand-in of the IDE platform (not the IDE's code): searches over the project's Java sources.
package com.intellij.psi.search.searches

import com.github.javaparser.ast.Node
import com.github.javaparser.ast.body.TypeDeclaration
import com.github.javaparser.ast.expr.FieldAccessExpr
import com.github.javaparser.ast.expr.MethodReferenceExpr
import com.github.javaparser.ast.expr.NameExpr
import com.github.javaparser.ast.expr.ObjectCreationExpr
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiReference
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.MethodSignatureBackedByPsiMethod
import com.intellij.psi.util.TypeConversionUtil
import com.intellij.util.CollectionQuery
import com.intellij.util.Query
import standin.java

object ClassInheritorsSearch {
    /** The project's classes in [scope], local and anonymous ones too, that extend or implement [aClass]; with [checkDeep], indirectly too. */
    @JvmStatic
    fun search(aClass: PsiClass, scope: GlobalSearchScope, checkDeep: Boolean): Query<PsiClass> =
        CollectionQuery(aClass.project.java.projectFiles().filter { scope.contains(it.virtualFile) }.flatMap { file ->
            file.unit?.findAll(Node::class.java) { it is TypeDeclaration<*> || it is ObjectCreationExpr && it.anonymousClassBody.isPresent }
                .orEmpty().map { file.wrap(it) as PsiClass }
        }.filter { it.isInheritor(aClass, checkDeep) })
}

object ReferencesSearch {
    /** The names, field accesses and method references in [scope]'s Java files that resolve to [element]. */
    @JvmStatic
    fun search(element: PsiElement, scope: GlobalSearchScope): Query<PsiReference> {
        val model = element.project.java
        return CollectionQuery(model.projectFiles().filter { scope.contains(it.virtualFile) }.flatMap { file ->
            listOf(NameExpr::class.java, FieldAccessExpr::class.java, MethodReferenceExpr::class.java)
                .flatMap { file.unit?.findAll(it).orEmpty() }.sortedBy { it.begin.orElse(null) }
                .map { file.wrap(it) as PsiReference }.filter { it.resolve() == element }
        })
    }
}

object SuperMethodsSearch {
    /** The methods [method] overrides, in its supertypes (all of them with [checkBases]), as signatures. */
    @JvmStatic
    fun search(method: PsiMethod, parentClass: PsiClass?, checkBases: Boolean, allowStaticMethod: Boolean): Query<MethodSignatureBackedByPsiMethod> {
        val owner = method.containingClass ?: return CollectionQuery(emptyList())
        val supers = generateSequence(owner.supers.toList()) { level -> if (checkBases) level.flatMap { it.supers.asList() }.ifEmpty { null } else null }
            .flatten().distinctBy { it.qualifiedName }.filter { parentClass == null || it == parentClass }
        val ownTypes = method.parameters.map { it.type.canonicalText }
        return CollectionQuery(supers.flatMap { base ->
            val substitutor = TypeConversionUtil.getSuperClassSubstitutor(base, owner, com.intellij.psi.PsiSubstitutor.EMPTY)
            base.methods.asSequence().filter { it.name == method.name && (allowStaticMethod || !it.hasModifierProperty(PsiModifier.STATIC)) }
                .map { MethodSignatureBackedByPsiMethod(it, substitutor) }
                .filter { signature -> signature.parameterTypes.map { it.canonicalText } == ownTypes }
        }.toList())
    }
}
