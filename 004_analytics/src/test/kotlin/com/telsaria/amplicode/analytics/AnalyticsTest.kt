/*
 * Tests event registration on Host. RecordingCollector keeps every event it gets in one companion
 * list; AnalyticsTest reads that list and clears it before each test, and it checks
 * LogEventsCollector's output in Host.log. The tests cover delivery to both collectors, the
 * active-project lookup, completion events and events stored on lookup items, and intention
 * events.
 */
package com.telsaria.amplicode.analytics

import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.lang.java.JavaLanguage
import com.intellij.psi.PsiFileFactory
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.Host
import java.nio.file.Files

/** A second collector, declared in the tests' plugin.xml, that keeps the events it gets. */
class RecordingCollector : EventsCollector {
    override fun consumeEvent(event: Event) {
        events += event
    }

    companion object {
        /**
         * The test never creates the collector itself, so it reads the events through this shared
         * list, which lives as long as the JVM.
         */
        val events = mutableListOf<Event>()
    }
}

class AnalyticsTest {
    /**
     * JUnit 5 creates a new instance for each test by default, so each test opens its own project
     * in a fresh temp folder.
     */
    private val project = Host.openProject(Files.createTempDirectory("project"))
    private val events = RecordingCollector.events

    /**
     * Without this, events from earlier tests would stay in the shared list and break the
     * exact-list checks.
     */
    @BeforeEach
    fun clear() = events.clear()

    @Test
    fun `events reach every collector of plugin xml`() {
        Event.register(AmplicodeStatisticsEvents.PALETTE__ACTION, project, "item" to 1)
        assertEquals(listOf(Event(AmplicodeStatisticsEvents.PALETTE__ACTION, project, "item" to 1)), events)
        // The last Host log line shows that LogEventsCollector logged the same event, with the id
        // written as its value palette.action.
        assertEquals("INFO - #${LogEventsCollector::class.java.name} - Event(id=palette.action, eventParams={item=1})", Host.log.last())
    }

    @Test
    fun `events take the active project, if any`() {
        Host.activeProject = project
        assertSame(project, Event.registerWithActiveProject(AmplicodeStatisticsEvents.AN_ACTION)?.project)
        Host.activeProject = null
        // With no active project the event is still registered, as the two an_action ids checked
        // below show; only its project is null.
        assertNull(Event.registerWithActiveProject(AmplicodeStatisticsEvents.AN_ACTION)?.project)
        assertEquals(listOf("an_action", "an_action"), events.map { it.id.value })
    }

    @Test
    fun `completion events carry the id, the language and prefixed params`() {
        val file = PsiFileFactory.getInstance(project).createFileFromText("A.java", JavaLanguage.INSTANCE, "class A {}")
        Event.registerCodeCompletion(CompletionId("bean"), InsertionContext(file), "kind" to 1)
        // registerCodeCompletion adds completion.language and completion.id and renames each given
        // param to completion_specific.<id>.<name>, so kind under id bean becomes
        // completion_specific.bean.kind.
        val expected = mapOf("completion.language" to JavaLanguage.INSTANCE, "completion.id" to "bean", "completion_specific.bean.kind" to 1)
        assertEquals(expected, events.single().eventParams)
        // The event's project comes from the insertion context's file.
        assertEquals(project, events.single().project)

        val item = object : LookupElement() { override val lookupString = "x" }.withAnalyticsEvent(CompletionId("bean"), "kind" to 2)
        val stored = Event.getFromUserData(item)!!
        // The event stored on the lookup item has no completion.language until
        // withCompletionLanguage adds one.
        assertEquals(mapOf("completion.id" to "bean", "completion_specific.bean.kind" to 2), stored.eventParams)
        val java = stored.withCompletionLanguage(JavaLanguage.INSTANCE).withParams("completion.id" to "other")
        // withParams with a key already present replaces its value, here bean with other.
        assertEquals("other", java.eventParams["completion.id"])
        assertEquals(JavaLanguage.INSTANCE, java.eventParams["completion.language"])
        // The two with-calls return an event that differs from the one kept on the item.
        assertNotEquals(stored, java)
    }

    @Test
    fun `invoked intentions are registered for their own project only`() {
        val other = Host.openProject(Files.createTempDirectory("other"))
        val intention = object : IntentionAction {
            override val familyName = "Spring beans"
        }
        intention.registerIntentionInvocation(project)
        assertEquals(listOf(Event(AmplicodeStatisticsEvents.INTENTION_ACTION, project, "family_name" to "Spring beans")), events)
        // The second open project does not get the event; only the project passed in does.
        assertNotEquals(other, events.single().project)
    }
}
