/*
 * Fixed set of eight activity kinds, with no attached values.
 */
package com.talsazo.hrd.util;

public enum ActivityType {
    LEARNING,
    PLAYLIST,
    MATERIAL,
    CERTIFICATE,
    REQUEST,
    PLAYGROUND,
    JOURNEY,
    APPROVAL
}
