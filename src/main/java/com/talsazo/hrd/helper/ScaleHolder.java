package com.talsazo.hrd.helper;

public final class ScaleHolder {
  public static final ScaleHolder INSTANCE;

  private ScaleHolder() {}

  public final int getScale() {
    return scale;
  }

  public final void setScale(int scale) {
    ScaleHolder.scale = scale;
  }

  public final int scaleBy(double num) {
    // Truncates: scale 3 with num 1.5 gives 4. Scale is 0 until setScale runs.
    return (int)((double)scale * num);
  }

  static {
    ScaleHolder instance = new ScaleHolder();
    INSTANCE = instance;
  }

  private static int scale;
}
