// Stand-in of the IDE platform (not the IDE's code): reference contributors, providers and the
// registrar that keeps them with their patterns and priorities.
package com.intellij.psi

import com.intellij.openapi.util.TextRange
import com.intellij.patterns.ElementPattern
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.toUElement

abstract class PsiReferenceContributor {
    abstract fun registerReferenceProviders(registrar: PsiReferenceRegistrar)
}

abstract class PsiReferenceProvider {
    abstract fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference>
}

abstract class UastReferenceProvider {
    abstract fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference>
}

class PsiReferenceRegistrar {
    class Registration(val pattern: ElementPattern<out PsiElement>, val provider: PsiReferenceProvider, val priority: Double)

    val registrations = mutableListOf<Registration>()

    fun registerReferenceProvider(pattern: ElementPattern<out PsiElement>, provider: PsiReferenceProvider, priority: Double = DEFAULT_PRIORITY) {
        registrations += Registration(pattern, provider, priority)
    }

    /** What the providers whose pattern accepts [element] give, higher priorities first. */
    fun referencesOf(element: PsiElement): Array<PsiReference> = registrations.sortedByDescending { it.priority }
        .filter { it.pattern.accepts(element) }.flatMap { it.provider.getReferencesByElement(element, ProcessingContext()).asList() }.toTypedArray()

    companion object {
        const val DEFAULT_PRIORITY = 0.0
    }
}

fun PsiReferenceRegistrar.registerUastReferenceProvider(
    pattern: ElementPattern<out UElement>, provider: UastReferenceProvider, priority: Double = PsiReferenceRegistrar.DEFAULT_PRIORITY
) = registerReferenceProvider(ElementPattern { (it as? PsiElement).toUElement()?.let(pattern::accepts) == true }, object : PsiReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext) =
        provider.getReferencesByElement(element.toUElement()!!, context)
}, priority)

object ElementManipulators {
    /** The range of a literal's value inside its text: without the quotes. */
    @JvmStatic
    fun getValueTextRange(element: PsiElement): TextRange = element.text.let { text ->
        val quote = listOf("\"\"\"\n", "\"\"\"", "\"").firstOrNull { text.startsWith(it) && text.length >= 2 * it.trim().length }
        // The value range is picked from the text alone: any element whose text starts with a
        // quote is trimmed, and any other element gets its whole text. The platform instead asks
        // the manipulator registered for the element's kind.
        if (quote == null) TextRange(0, text.length) else TextRange(quote.length, text.length - quote.trim().length)
    }
}
