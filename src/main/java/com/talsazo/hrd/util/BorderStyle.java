/*
 * Two border styles, which Gson reads and writes by their SerializedName strings.
 */
package com.talsazo.hrd.util;

import com.google.gson.annotations.SerializedName;

public enum BorderStyle {
    @SerializedName("non_boarder")
    NON_BOARDER,

    @SerializedName("boarder")
    BOARDER
}
