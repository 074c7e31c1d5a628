/*
 * Wraps a completion's language as the "completion.language" event parameter.
 */
package com.telsaria.amplicode.analytics

import com.intellij.lang.Language

internal class CompletionLanguage(override val value: Language) : EventParamHolder<Language>("completion.language")
