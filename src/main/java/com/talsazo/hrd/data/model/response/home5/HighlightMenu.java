/*
 * Fixed set of home menu entries, and ordinals follow this order.
 */
package com.talsazo.hrd.data.model.response.home5;

public enum HighlightMenu {
    Materials,
    Courses,
    Classes,
    Pathways,
    Playlists,
    Live,
    Categories,
    ContentProviders,
    TalsazoX,
    SolvoFen,
    More,
}
