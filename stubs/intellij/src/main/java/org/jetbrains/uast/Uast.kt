// Stand-in of the IDE platform's UAST (not the IDE's code), for Java only: the host's PSI wrappers
// implement these interfaces themselves, so converting PSI to UAST is a cast.
package org.jetbrains.uast

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiType
import com.intellij.psi.ResolveResult
import com.intellij.psi.util.parents

interface UElement {
    val sourcePsi: PsiElement?
}

interface UExpression : UElement
interface UIdentifier : UElement
interface UInjectionHost : UExpression

interface UResolvable {
    fun resolve(): PsiElement?
}

interface UMultiResolvable {
    fun multiResolve(): Iterable<ResolveResult>
}

interface UReferenceExpression : UExpression, UResolvable

interface UQualifiedReferenceExpression : UReferenceExpression {
    val selector: UExpression
}

interface UCallableReferenceExpression : UReferenceExpression

interface UCallExpression : UExpression, UResolvable {
    val methodName: String?
    val valueArguments: List<UExpression>
    override fun resolve(): PsiMethod?
}

interface UBinaryExpression : UExpression {
    val rightOperand: UExpression
}

interface ULiteralExpression : UExpression {
    val value: Any?
}

interface UTypeReferenceExpression : UExpression {
    val type: PsiType
}

interface UAnnotation : UElement {
    val qualifiedName: String?
}

interface UDeclaration : UElement, PsiModifierListOwner {
    val uastAnchor: UElement?
}

interface UMethod : UDeclaration, PsiMethod {
    val uastParameters: List<UParameter>
    val returnTypeReference: UTypeReferenceExpression?
}

interface UParameter : UDeclaration, PsiParameter {
    val typeReference: UTypeReferenceExpression?
}

val UElement.textRange: TextRange? get() = sourcePsi?.textRange

/** The UAST element of [requiredType] for this PSI: the element itself, or the call a qualified call selects. */
@Suppress("UNCHECKED_CAST")
fun <T : UElement> PsiElement?.toUElement(requiredType: Class<out T>): T? = when {
    requiredType.isInstance(this) -> this as T
    this is UQualifiedReferenceExpression && requiredType.isInstance(selector) -> selector as T
    else -> null
}

fun PsiElement?.toUElement(): UElement? = toUElement(UElement::class.java)

inline fun <reified T : UElement> PsiElement?.getUastParentOfType(strict: Boolean = true): T? =
    this?.parents(!strict)?.firstNotNullOfOrNull { it.toUElement(T::class.java) }

fun UResolvable.resolveToUElement(): UElement? = resolve().toUElement()

object UastUtils {
    /** The value of a string literal; null for any other expression. */
    @JvmStatic
    fun evaluateString(expression: UExpression): String? = (expression as? ULiteralExpression)?.value as? String
}
