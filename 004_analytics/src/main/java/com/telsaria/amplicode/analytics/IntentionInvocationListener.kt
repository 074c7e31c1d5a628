/*
 * Carries intention and quick-fix invocation notices over a message-bus topic. The companion
 * helpers and the IntentionAction extension publish synchronously on the given project's bus, so
 * subscribers run on the calling thread before the call returns.
 */
package com.telsaria.amplicode.analytics

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

/**
 * Registers when some intention is invoked by user.
 */
interface IntentionInvocationListener {

    fun onIntentionInvoked(intentionAction: IntentionAction)

    fun onQuickFixInvoked(quickFix: LocalQuickFix)

    companion object {
        // Subscribers register on a project's message bus to receive these notices.
        @Topic.ProjectLevel
        val TOPIC = Topic.create("IntentionsListener", IntentionInvocationListener::class.java)

        /**
         * Must notify system about triggered intention
         */
        @JvmStatic
        fun registerIntentionInvoked(project: Project, intentionAction: IntentionAction) {
            project.syncPublisher().onIntentionInvoked(intentionAction)
        }

        fun registerQuickFixInvoked(project: Project, quickFix: LocalQuickFix) {
            project.syncPublisher().onQuickFixInvoked(quickFix)
        }
    }
}

fun IntentionAction.registerIntentionInvocation(project: Project) {
    IntentionInvocationListener.registerIntentionInvoked(project, this)
}

/**
 * Publishes on the project's own message bus, fetching the publisher on each call.
 */
private fun Project.syncPublisher() = messageBus.syncPublisher(IntentionInvocationListener.TOPIC)
