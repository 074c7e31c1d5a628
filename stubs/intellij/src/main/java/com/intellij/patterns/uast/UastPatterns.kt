// Stand-in of the IDE platform (not the IDE's code): patterns over UAST expressions, among them the
// string literals that are attribute values of annotations.
package com.intellij.patterns.uast

import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiNameValuePair
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UInjectionHost
import org.jetbrains.uast.ULiteralExpression

class UExpressionPattern internal constructor(private val condition: (UExpression) -> Boolean) : ElementPattern<UExpression> {
    override fun accepts(o: Any?) = o is UExpression && condition(o)

    fun filter(predicate: (UExpression) -> Boolean) = UExpressionPattern { condition(it) && predicate(it) }

    fun annotationParams(annotationQualifiedName: String, parameterNames: ElementPattern<String>) =
        annotationParams(UastPatterns.uAnnotationQualifiedNamePattern(StandardPatterns.string().equalTo(annotationQualifiedName)), parameterNames)

    /** The expression is the value of an annotation attribute, or an element of an array value. */
    fun annotationParams(annotationPattern: ElementPattern<UAnnotation>, parameterNames: ElementPattern<String>) = filter { expression ->
        val parent = expression.sourcePsi?.parent?.let { if (it is PsiExpression) it.parent else it }
        val (annotation, attribute) = when (parent) {
            is PsiNameValuePair -> parent.parent to parent.name
            is UAnnotation -> parent to "value"
            else -> null to null
        }
        annotationPattern.accepts(annotation) && parameterNames.accepts(attribute)
    }
}

object UastPatterns {
    /** String literals. */
    @JvmStatic
    fun injectionHostUExpression() = UExpressionPattern { it is UInjectionHost && (it as? ULiteralExpression)?.value is String }

    @JvmStatic
    fun uAnnotationQualifiedNamePattern(namePattern: ElementPattern<String>): ElementPattern<UAnnotation> =
        ElementPattern { it is UAnnotation && namePattern.accepts(it.qualifiedName) }
}
