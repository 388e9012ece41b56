package com.talsazo.hrd.extension;

public final class TimeExtKt {
  /**
   * Convert milliseconds to seconds.
   */
  public static final int millisToSeconds(Integer $this$millisToSeconds) {
    // Null gives 0, and integer division truncates, so 1999 ms gives 1 s.
    return $this$millisToSeconds == null ? 0 : $this$millisToSeconds / 1000;
  }

  /**
   * Convert minutes to seconds.
   */
  public static final int minutesToSeconds(Integer $this$minutesToSeconds) {
    return $this$minutesToSeconds == null ? 0 : $this$minutesToSeconds * 60;
  }
}
