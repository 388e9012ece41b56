package com.talsazo.core.model

enum class ContentType(val value: String) {
    ALL("*/*"),
    IMAGE("image/*"),
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    VIDEO("video/*"),
    MP4("video/mp4"),
    MOV("video/quicktime"),
    MP3("audio/mpeg"),
    AUDIO("audio/*"),
    TEXT("text/*"),
    FONT("font/*"),
    AI("application/postscript"),
    DOC("application/msword"),
    DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
    PPTX("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
    PDF("application/pdf"),
    PPT("application/vnd.ms-powerpoint"),
    PSD("application/x-photoshop"),
    ZIP("application/zip"),
    APPLICATION("application/*")
    ;

    companion object {
        fun getByValue(value: String) : ContentType? {
            // Substring match in declaration order: the first wildcard type whose string contains
            // the argument wins, otherwise the first type of any kind. For example, "image" returns
            // IMAGE and "video" returns VIDEO, not
            // JPEG or MP4.
            return values().firstOrNull { it.value.endsWith("/*") && value in it.value }
                ?: values().firstOrNull { value in it.value }
        }
    }
}
