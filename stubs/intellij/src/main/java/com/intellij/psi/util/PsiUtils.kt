// Stand-in of the IDE platform (not the IDE's code): PSI tree, type and class helpers.
package com.intellij.psi.util

import com.github.javaparser.ast.expr.AssignExpr
import com.github.javaparser.ast.expr.UnaryExpr
import com.intellij.openapi.util.text.StringUtil
import com.intellij.pom.java.LanguageLevel
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.PsiType
import standin.ProjectImpl
import standin.SrcElement
import standin.java

val PsiElement.startOffset: Int get() = textRange.startOffset
val PsiElement.endOffset: Int get() = textRange.endOffset

/**
 * Here the walk goes past the file to whatever the file's parent gives. The platform's walk stops
 * at the file.
 */
fun PsiElement.parents(withSelf: Boolean): Sequence<PsiElement> = generateSequence(if (withSelf) this else parent) { it.parent }

fun <T : PsiElement> PsiElement.parentsOfType(clazz: Class<out T>, withSelf: Boolean = true): Sequence<T> =
    parents(withSelf).filterIsInstance(clazz)

fun PsiElement.contexts(withSelf: Boolean): Sequence<PsiElement> = generateSequence(if (withSelf) this else context) { it.context }

object PsiTreeUtil {
    @JvmStatic
    @JvmOverloads
    fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>, strict: Boolean = true): T? =
        element?.parentsOfType(aClass, !strict)?.firstOrNull()
}

object PsiTypesUtil {
    @JvmStatic
    fun getPsiClass(type: PsiType?): PsiClass? = (type as? PsiClassType)?.resolve()

    /** The class's type with its own type parameters as arguments. */
    @JvmStatic
    fun getClassType(aClass: PsiClass): PsiClassType = aClass.project.java.ownType(aClass)
}

object PsiUtil {
    /**
     * Every element gets the project's single level here. The platform reads the level that
     * applies to the element's own file and module.
     */
    @JvmStatic
    fun getLanguageLevel(element: PsiElement): LanguageLevel = (element.project as ProjectImpl).languageLevel

    /** True for the target of an assignment and the operand of ++ or --. */
    @JvmStatic
    fun isAccessedForWriting(expression: PsiExpression): Boolean {
        val node = (expression as? SrcElement)?.node ?: return false
        return when (val parent = node.parentNode.orElse(null)) {
            is AssignExpr -> parent.target === node
            is UnaryExpr -> parent.operator.isPostfix || parent.operator == UnaryExpr.Operator.PREFIX_INCREMENT ||
                parent.operator == UnaryExpr.Operator.PREFIX_DECREMENT
            else -> false
        }
    }
}

object ClassUtil {
    @JvmStatic
    fun extractClassName(fqName: String): String = fqName.substringAfterLast('.')

    @JvmStatic
    fun extractPackageName(fqName: String): String = StringUtil.getPackageName(fqName)
}

object InheritanceUtil {
    @JvmStatic
    fun isInheritorOrSelf(candidate: PsiClass?, baseClass: PsiClass?, checkDeep: Boolean): Boolean =
        candidate != null && baseClass != null && (candidate == baseClass || candidate.isInheritor(baseClass, checkDeep))
}

object TypeConversionUtil {
    @JvmStatic
    fun getSuperClassSubstitutor(superClass: PsiClass, derivedClass: PsiClass, derivedSubstitutor: PsiSubstitutor): PsiSubstitutor =
        derivedClass.project.java.superClassSubstitutor(superClass, derivedClass, derivedSubstitutor)
}

/** A super method with the substitutor that maps its class's type parameters as seen from the overriding class. */
class MethodSignatureBackedByPsiMethod(val method: PsiMethod, val substitutor: PsiSubstitutor) {
    val parameterTypes: Array<PsiType> get() = method.parameters.map { substitutor.substitute(it.type) ?: it.type }.toTypedArray()
}
