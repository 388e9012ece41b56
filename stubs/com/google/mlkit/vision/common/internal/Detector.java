// Stand-in for ML Kit's vision-interfaces (com.google.mlkit:vision-interfaces, not served here): the
// supertype of the served ObjectDetector (object-detection-common). ObjectDetector declares process()
// and close() itself, so this type only has to exist for the compiler to resolve that supertype.
package com.google.mlkit.vision.common.internal;

import java.io.Closeable;

public interface Detector<DetectionResultT> extends Closeable {
}
