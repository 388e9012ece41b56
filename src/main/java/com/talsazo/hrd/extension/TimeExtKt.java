package com.talsazo.hrd.extension;

public final class TimeExtKt {
  /**
   * Convert milliseconds to seconds.
   */
  public static final int millisToSeconds(Integer millis) {
    // Null gives 0, and integer division truncates, so 1999 ms gives 1 s.
    return millis == null ? 0 : millis / 1000;
  }

  /**
   * Convert minutes to seconds.
   */
  public static final int minutesToSeconds(Integer minutes) {
    return minutes == null ? 0 : minutes * 60;
  }
}
