/*
 * Two video hosting providers, with no attached values.
 */
package com.talsazo.hrd.util;

public enum VideoProvider {
    YOUTUBE,
    DAILYMOTION
}
