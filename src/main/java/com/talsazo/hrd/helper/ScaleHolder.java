/*
 * Keeps one process-wide int scale; scaleBy multiplies it by num and truncates, so scale 3 with
 * num 1.5 gives 4.
 */
package com.talsazo.hrd.helper;

public final class ScaleHolder {
  public static final ScaleHolder INSTANCE;

  private ScaleHolder() {}

  public static int getScale() {
    return scale;
  }

  public static void setScale(int scale) {
    ScaleHolder.scale = scale;
  }

  public static int scaleBy(double num) {
    return (int)((double)scale * num);
  }

  static {
    INSTANCE = new ScaleHolder();
  }

  public static int scale;
}
