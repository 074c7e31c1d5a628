/*
 * Builds COMPLETION events whose completion-specific parameters are prefixed with the completion
 * id, adding the language only when a PSI context element exists. Events are registered at once or
 * parked in a lookup element's user data.
 */
package com.telsaria.amplicode.analytics

import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.lang.Language
import com.intellij.psi.PsiElement

fun Event.Companion.registerCodeCompletion(
    completionId: CompletionId,
    context: InsertionContext,
    vararg eventParams: Pair<String, Any>
): Boolean {
    val event = createCodeCompletionEvent(completionId, context.file, *eventParams)
    return getFUS().registerEvent(event)
}

fun <T : LookupElement> T.withAnalyticsEvent(completionId: CompletionId, vararg eventParams: Pair<String, Any>): T =
    this.apply {
        // No context element is passed here, so the stored event has no project or language;
        // withCompletionLanguage can add the language later.
        Event.createCodeCompletionEvent(completionId, null, *eventParams).putIntoUserData(this)
    }

fun Event.Companion.createCodeCompletionEvent(
    completionId: CompletionId,
    contextElement: PsiElement?,
    vararg completionSpecificParams: Pair<String, Any>
): Event {
    // For example, id value "bean" and parameter "kind" to 1 give "completion_specific.bean.kind"
    // to 1.
    val finalEventParams =
        completionSpecificParams.map { it.withDotedPrefix("completion_specific.${completionId.value}") }
    return Event(AmplicodeStatisticsEvents.COMPLETION, contextElement?.project, buildList {
        contextElement?.language?.let {
            add(CompletionLanguage(it).toEventParam())
        }
        add(completionId.toEventParam())
        addAll(finalEventParams)
    })
}

fun Event.withCompletionLanguage(language: Language): Event =
    withParams(CompletionLanguage(language).toEventParam())
