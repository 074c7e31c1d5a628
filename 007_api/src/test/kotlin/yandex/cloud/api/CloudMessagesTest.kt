/*
 * Round-trips generated protobuf messages of two cloud APIs, an assistants thread and conversation
 * statistics, through the binary format and the text format. It checks that each parse gives an
 * equal message, and that repeated fields, maps and nested messages come back in full.
 */
package yandex.cloud.api

import com.google.protobuf.TextFormat
import com.google.protobuf.Timestamp
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import yandex.cloud.api.ai.assistants.v1.Common.FunctionTool
import yandex.cloud.api.ai.assistants.v1.Common.Tool
import yandex.cloud.api.ai.assistants.v1.threads.ThreadOuterClass.Thread
import yandex.cloud.api.ai.common.Common.ExpirationConfig
import yandex.cloud.api.speechsense.v1.analysis.ConversationStatisticsProto.ConversationStatistics
import yandex.cloud.api.speechsense.v1.analysis.SpeakerStatisticsProto.SpeakerStatistics
import yandex.cloud.api.speechsense.v1.analysis.StatisticsCommonProto.AudioSegmentBoundaries

class CloudMessagesTest {
    /**
     * Sets seconds only, so two timestamps with the same seconds are equal.
     */
    private fun ts(seconds: Long) = Timestamp.newBuilder().setSeconds(seconds).build()
    /**
     * Returns the unbuilt builder, which the generated addTools overload accepts.
     */
    private fun tool(name: String) = Tool.newBuilder().setFunction(FunctionTool.newBuilder().setName(name))

    @Test
    fun `a full thread parses back equal from bytes and text`() {
        // Sets scalar, timestamp, enum, nested, map and repeated fields, so a round trip has to
        // carry each kind.
        val thread = Thread.newBuilder().setId("t").setFolderId("f").setName("n").setDescription("d")
            .setDefaultMessageAuthorId("u1").setCreatedBy("u2").setCreatedAt(ts(1)).setUpdatedBy("u3")
            .setUpdatedAt(ts(2)).setExpiresAt(ts(3)).setExpirationConfig(ExpirationConfig.newBuilder()
                .setExpirationPolicy(ExpirationConfig.ExpirationPolicy.SINCE_LAST_ACTIVE).setTtlDays(7))
            .putLabels("env", "test").putLabels("team", "ai").addTools(tool("f")).addTools(tool("g")).build()
        val back = Thread.parseFrom(thread.toByteArray())
        assertEquals(thread, back)
        // The repeated tools come back in insertion order, f then g.
        assertEquals(listOf("f", "g"), back.toolsList.map { it.function.name })
        // labelsMap is compared as a map, so the order of the putLabels calls does not matter.
        assertEquals(mapOf("env" to "test", "team" to "ai"), back.labelsMap)
        assertEquals(ts(3), back.expiresAt)
        // toString gives the message in text format, which TextFormat.parse reads back into a
        // Thread.
        assertEquals(thread, TextFormat.parse(thread.toString(), Thread::class.java))
        // putLabels with an existing key replaces its value, so changing env to prod makes the
        // message unequal.
        assertNotEquals(thread, back.toBuilder().putLabels("env", "prod").build())
        // A message with only the name set also survives, with unset fields reading back as their
        // defaults.
        val partial = Thread.newBuilder().setName("n").build()
        assertEquals(partial, Thread.parseFrom(partial.toByteArray()))
    }

    @Test
    fun `conversation statistics parse back equal from bytes and text`() {
        val stats = ConversationStatistics.newBuilder()
            .setConversationBoundaries(AudioSegmentBoundaries.newBuilder().setStartTimeMs(10).setEndTimeMs(5010))
            .addSpeakerStatistics(SpeakerStatistics.newBuilder().setSpeakerTag("1").setUtteranceCount(3))
            .addSpeakerStatistics(SpeakerStatistics.newBuilder().setSpeakerTag("2")).build()
        val back = ConversationStatistics.parseFrom(stats.toByteArray())
        assertEquals(stats, back)
        // Repeated speaker statistics keep their order.
        assertEquals(listOf("1", "2"), back.speakerStatisticsList.map { it.speakerTag })
        assertEquals(stats, TextFormat.parse(stats.toString(), ConversationStatistics::class.java))
    }
}
