/*
 * Home screen item types that Gson maps from JSON strings through SerializedName. Some JSON names
 * differ from the constant: NEWS reads news_update, and CONICLEX reads coniclex.
 */
package com.talsazo.hrd.util;

import com.google.gson.annotations.SerializedName;

public enum HomeItemType {
    @SerializedName("learn")
    LEARN,

    @SerializedName("grow")
    GROW,

    @SerializedName("play")
    PLAY,

    @SerializedName("highlight")
    HIGHLIGHT,

    @SerializedName("banner")
    BANNER,

    @SerializedName("news_update")
    NEWS,

    @SerializedName("provider")
    PROVIDER,

    @SerializedName("instructor")
    INSTRUCTOR,

    @SerializedName("category")
    CATEGORY,

    @SerializedName("content_program")
    CONTENT_PROGRAM,

    @SerializedName("playlist")
    PLAYLIST,

    @SerializedName("boarder")
    BOARDER,

    @SerializedName("all_feeds")
    ALL_FEEDS,

    @SerializedName("explore")
    EXPLORE,

    @SerializedName("coniclex")
    CONICLEX,

    @SerializedName("more")
    MORE,

    /**
     * CREATE, GREETING, MENU and GREY_BACKGROUND carry no SerializedName, so Gson matches these
     * only by their exact constant names.
     */
    CREATE,

    @SerializedName("continue_learning")
    CONTINUE_LEARNING,

    @SerializedName("challenge")
    CHALLENGE,

    GREETING,

    MENU,

    GREY_BACKGROUND
}
