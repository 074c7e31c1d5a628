/*
 * Maps a UAST parameter to the text ranges a caller can stop on, as a function value that can be
 * passed around. The name range always comes first when present, and the type range follows it if
 * there is one. A parameter without a name identifier yields an empty sequence.
 */
package com.telsaria.ampintellij.util

import com.intellij.openapi.util.TextRange
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.textRange

interface ParamTextRangeProvider : (UParameter) -> Sequence<TextRange>? {

    object StopOnEachParamNameAndType : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange> {
            // A missing name identifier ends the call with an empty sequence, so the type range is
            // dropped even when it exists.
            val paramNameTextRange = param.nameIdentifier?.textRange ?: return emptySequence()
            val paramTypeTextRange = param.typeReference?.textRange
            return if (paramTypeTextRange == null) {
                sequenceOf(paramNameTextRange)
            } else {
                sequenceOf(paramNameTextRange, paramTypeTextRange)
            }
        }
    }

    object StopOnEachParamName : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange> {
            return sequenceOf(param.nameIdentifier?.textRange ?: return emptySequence())
        }
    }

    object SkipParams : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange>? {
            // Returns null for every parameter, which is distinct from the empty sequence the
            // other providers return for a nameless parameter.
            return null
        }
    }
}
