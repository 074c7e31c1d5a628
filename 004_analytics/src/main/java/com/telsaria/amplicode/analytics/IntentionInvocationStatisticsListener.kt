package com.telsaria.amplicode.analytics

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.project.Project

/**
 * Subscribed to [IntentionInvocationListener.TOPIC] in each project (plugin.xml): registers an
 * intention action event for the project with the family name of what was invoked.
 */
class IntentionInvocationStatisticsListener(private val project: Project) : IntentionInvocationListener {
    override fun onIntentionInvoked(intentionAction: IntentionAction) {
        register(intentionAction.familyName)
    }

    override fun onQuickFixInvoked(quickFix: LocalQuickFix) {
        register(quickFix.familyName)
    }

    private fun register(familyName: String) {
        Event.register(AmplicodeStatisticsEvents.INTENTION_ACTION, project, "family_name" to familyName)
    }
}
