/*
 * Maps integer message-type codes, including negative and gapped ones, to enum entries.
 */
package com.talsazo.socket.model.message

enum class MessageType(val value: Int) {
    Unsend(-2),
    Unavailable(-1),
    Text(1),
    Image(2),
    Video(3),
    Audio(4),
    Files(5),
    Link(6),
    Emoji(7),
    Sticker(8),
    Event(10),
    ImageList(12),
    MyActivity(13),
    RoomJoin(14),
    RoomLeave(15),
    RoomJoinMultiple(16),
    RoomLeaveMultiple(17),
    GIF(18),
    Pin(19),
    Unpin(20),
    RemovePin(21),
    InitialActivity(22),
    Datetime(99);

    companion object {
        /**
         * Never returns null: a null input or an unlisted code such as 9 or 11 falls back to Text,
         * so callers cannot tell an unknown type from text.
         */
        fun getByValue(integer: Int?): MessageType {
            for (type in values()) {
                if (integer != null) {
                    if (type.value == integer) {
                        return type
                    }
                }
            }
            return Text
        }
    }
}
