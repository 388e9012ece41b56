/*
 * Sort options that Gson maps through SerializedName. Each option also returns a string through
 * getValue; for example, POINT gives point.
 */
package com.talsazo.hrd.util;

import com.google.gson.annotations.SerializedName;

public enum SortOption {
    @SerializedName("latest")
    LATEST("latest"),

    @SerializedName("popular")
    POPULAR("popular"),

    @SerializedName("rating_review")
    RATING_REVIEW("rating_review"),

    @SerializedName("editor_pick")
    EDITOR_PICK("editor_pick"),

    @SerializedName("point")
    POINT("point"),

    @SerializedName("achievement")
    ACHIEVEMENT("achievement"),

    @SerializedName("badge")
    BADGE("badge");

    /**
     * Each constant passes the same text as its SerializedName, so getValue and the JSON form
     * always agree.
     */
    private final String filerName;

    SortOption(String filerName) {
        this.filerName = filerName;
    }

    public String getValue() {
        return filerName;
    }
}
