/*
 * Parses message JSON with Gson into the response models and maps them to domain models to check
 * the pin and type rules. A pin response marks its own payload pinned but not the message that
 * payload replies to. An unknown type number maps to Text, and a pin with no payload maps to a
 * null payload of type Text.
 */
package com.talsazo.hrd.data.model.mapper

import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.commo.MessageResponse
import com.talsazo.hrd.data.model.response.commo.PinMessageResponse
import com.talsazo.socket.model.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageMapperTest {

    private val gson = Gson()

    @Test
    fun pinnedMessageIsPinnedButItsReplyTargetKeepsItsOwnFlag() {
        // Both messages carry is_pinned false; only the outer one's place inside a pin response
        // should make it pinned.
        val json = """{"pin_type":1,"datetime_pin":"2026-12-01 10:00",
            "message_payload":{"id":"m2","type":2,"is_pinned":false,
              "ref":{"type":1,"message_payload":{"id":"m1","type":1,"is_pinned":false}}}}"""
        val model = gson.fromJson(json, PinMessageResponse::class.java).mapToDomain()

        // The payload's type 2 maps to Image.
        assertEquals(MessageType.Image, model.messageType)
        assertTrue(model.payload!!.isPinned)
        assertFalse(model.payload!!.ref!!.messagePayload!!.isPinned)
        // The pin time string is carried over unchanged.
        assertEquals("2026-12-01 10:00", model.datetimePin)
    }

    @Test
    fun messageTypeFallsBackToTextAndPinWithoutPayloadMapsToNothing() {
        // Type 77 falls back to Text, and a plain message keeps its own is_pinned flag.
        val unknown = gson.fromJson("""{"id":"m3","type":77,"is_pinned":true}""", MessageResponse::class.java).mapToDomain()
        assertEquals(MessageType.Text, unknown.messageType)
        assertTrue(unknown.payload!!.isPinned)

        // A pin response with no message_payload at all.
        val empty = gson.fromJson("""{"pin_type":2}""", PinMessageResponse::class.java).mapToDomain()
        assertNull(empty.payload)
        assertEquals(MessageType.Text, empty.messageType)
    }
}
