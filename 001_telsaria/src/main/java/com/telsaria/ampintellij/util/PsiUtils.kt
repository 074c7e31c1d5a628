/*
 * Kotlin extension helpers over IntelliJ PSI and UAST: they resolve the method behind a call or
 * method reference, infer the parameter type expected at an offset inside a call's arguments,
 * trace a Java field back to constructor parameters assigned to it, and tag elements added to PSI
 * during a generating action. The generating environment registers a PSI tree listener whose
 * lifetime is a disposable, and disposes it once the action ends. Several helpers return null or
 * an empty list when resolution fails.
 */
package com.telsaria.ampintellij.util

import com.intellij.ide.util.EditorHelper
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.JavaSdkVersion
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiField
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiMethodCallExpression
import com.intellij.psi.PsiMethodReferenceExpression
import com.intellij.psi.PsiNamedElement
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiTreeChangeAdapter
import com.intellij.psi.PsiTreeChangeEvent
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.impl.source.PsiClassReferenceType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.search.searches.SuperMethodsSearch
import com.intellij.psi.util.MethodSignatureBackedByPsiMethod
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.psi.util.PsiUtil
import com.intellij.psi.util.startOffset
import org.jetbrains.uast.UBinaryExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UCallableReferenceExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UMultiResolvable
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.resolveToUElement
import org.jetbrains.uast.toUElement

/**
 * Compares the language level in effect at this element with the highest language level the given
 * SDK version supports.
 */
fun PsiElement.versionAtLeast(version: JavaSdkVersion) =
        PsiUtil.getLanguageLevel(this).isAtLeast(version.maxLanguageLevel)

/**
 * Only method calls and method references can yield a result; a method reference that resolves to
 * something other than a method gives null.
 */
fun PsiExpression.resolveMethod(): PsiMethod? {
    return when (this) {
        is PsiMethodCallExpression -> resolveMethod()
        is PsiMethodReferenceExpression -> resolve() as? PsiMethod
        else -> null
    }
}

/**
 * For a qualified expression such as a.b() the selector is resolved, so the call part decides the
 * result.
 */
fun UExpression.resolveMethod(): UMethod? {
    return when (this) {
        is UCallExpression -> {
            resolve()?.toUElement(UMethod::class.java)
        }
        is UCallableReferenceExpression -> resolveToUElement() as? UMethod
        is UQualifiedReferenceExpression -> selector.resolveMethod()
        else -> null
    }
}

/**
 * The nearest enclosing call counts even when this element is the call itself; placeOffset
 * defaults to this element's start.
 */
fun PsiElement.tryFindSuitableType(placeOffset: Int = startOffset): PsiType? {
    val parent = getUastParentOfType<UCallExpression>(false) ?: return null
    // For foo(1, x) with the offset inside x the index is 1; an offset outside every argument
    // gives -1.
    val index = parent.valueArguments.indexOfFirst { it.sourcePsi?.textRange?.containsOffset(placeOffset) ?: false }
    if (index == -1)
        return null

    // When direct resolution fails, the first candidate from multi-resolution is used instead.
    val methodCall = parent.resolveMethod() ?: (parent as? UMultiResolvable)?.multiResolve()?.firstOrNull()?.element?.toUElement(UMethod::class.java)
    // An index past the last declared parameter gives null, and so does a parameter whose type is
    // a bare type parameter, since the takeIf rejects it.
    return methodCall?.uastParameters?.getOrNull(index)?.type
            ?.takeIf {
                (it as? PsiClassReferenceType)?.resolve() !is PsiTypeParameter
            }
            ?.let {
                PlatformSpecificTypeProvider.getPlatformSpecificType(this, it)
            }
}

/**
 * Only Java fields are searched, and only within the field's own file.
 */
fun PsiField.findSourceParameters(): List<PsiParameter> {

    if (!isJava())
        return emptyList()

    val containingClass = containingClass ?: return emptyList()

    val constructors = containingClass.constructors

    return ReferencesSearch.search(this, GlobalSearchScope.fileScope(containingFile))
            .filter { (it.element as? PsiExpression)?.let { PsiUtil.isAccessedForWriting(it) } == true }
            .mapNotNull {
                // Writes outside every constructor's text range are dropped.
                if (!constructors.any { m -> m.textRange.contains(it.element.startOffset) }) {
                    return@mapNotNull null
                }

                // For an assignment like this.name = name the right operand resolves to the
                // parameter; any other right-hand side gives no entry.
                val binOp = it.element.getUastParentOfType<UBinaryExpression>(false)
                binOp?.rightOperand?.let {
                    ((it as? UReferenceExpression)?.resolve() as? PsiParameter)
                }
            }
}

/**
 * A class without a qualified name, such as an anonymous class, gives an empty string; com.a.B
 * gives com.a.
 */
fun PsiClass.calculatePackageName() = qualifiedName?.let { StringUtil.getPackageName(it) }
        ?: ""


fun PsiElement.isJava() = language == JavaLanguage.INSTANCE

/**
 * False when the flag was never stored, not only when it was stored as false.
 */
val UserDataHolder.isAmplicodeGenerated : Boolean
    get() = getUserData(AmplicodeKeys.amplicodeGenerated) == true

/**
 * Returns the receiver so the call can be chained.
 */
fun <T: UserDataHolder> T.markAsGenerated(): T {
    putUserData(AmplicodeKeys.amplicodeGenerated, true)
    return this
}

// Named elements added to PSI while the action runs are marked as generated.
fun <T> amplicodeGeneratingEnv(project: Project, action: () -> T): T {
    // The disposable bounds the listener's lifetime.
    val rootDisposable = Disposer.newDisposable("AMPLICODE_GENERATION")

    PsiManager.getInstance(project).addPsiTreeChangeListener(object: PsiTreeChangeAdapter() {
        override fun beforeChildAddition(event: PsiTreeChangeEvent) {
            (event.child as? PsiNamedElement)?.markAsGenerated()
        }

        override fun childAdded(event: PsiTreeChangeEvent) {
            (event.child as? PsiNamedElement)?.markAsGenerated()
        }
    }, rootDisposable)

    // Disposing in finally removes the listener even when the action throws, so later PSI
    // additions are not marked.
    return try {
        action()
    } finally {
        Disposer.dispose(rootDisposable)
    }
}

fun PsiElement.openInEditor(): Editor? = EditorHelper.openInEditor(this)

fun PsiMethod.findOverride(predicate: (MethodSignatureBackedByPsiMethod) -> Boolean): MethodSignatureBackedByPsiMethod? {
        // Super methods from any class and from deeper bases are searched, static methods
        // excluded; the first signature matching the predicate is returned, or null.
        return SuperMethodsSearch.search(this, null, true, false)
            .filtering { predicate.invoke(it) }
            .findFirst()
}

/**
 * When PsiTypesUtil cannot give a class, an Fqn built from the type's canonical text is used for
 * the lookup.
 */
fun PsiType.toPsiClass(project: Project) = PsiTypesUtil.getPsiClass(this) ?: Fqn.ofFullName(this.canonicalText).toPsiClass(project)
