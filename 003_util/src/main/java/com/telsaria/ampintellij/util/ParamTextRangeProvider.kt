package com.telsaria.ampintellij.util

import com.intellij.openapi.util.TextRange
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.UastUtils

/**
 * Null (SkipParams) differs from an empty sequence, which means the parameter has no usable name
 * range.
 */
interface ParamTextRangeProvider : (UParameter) -> Sequence<TextRange>? {

    object StopOnEachParamNameAndType : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange> {
            val nameIdentifier = param.nameIdentifier
                    ?: return emptySequence()

            val nameRange = nameIdentifier.textRange ?: return emptySequence()
            // The name range always comes first. The type range is added only when both the type
            // reference and its range exist.
            val typeRef = param.typeReference
                    ?: return sequenceOf(nameRange)
            val typeRange = typeRef
                    .let(UastUtils::getTextRange)
                    ?: return sequenceOf(nameRange)
            return sequenceOf(nameRange, typeRange)
        }
    }

    object StopOnEachParamName : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange> {
            val nameIdentifier = param.nameIdentifier
                    ?: return emptySequence()

            val nameRange = nameIdentifier.textRange ?: return emptySequence()
            return sequenceOf(nameRange)
        }
    }

    object SkipParams : ParamTextRangeProvider {
        override fun invoke(param: UParameter): Sequence<TextRange>? = null

    }
}
