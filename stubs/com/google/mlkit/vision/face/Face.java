// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served here): a detected
// face with its bounding box, landmarks and eye-open probabilities.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Faces exist here only where code calls this constructor, since FaceDetector.process in these
 * stubs always returns an empty list.
 */
public class Face {

    private final Rect boundingBox;
    private final List<FaceLandmark> landmarks;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    public Face(@NonNull Rect boundingBox, @NonNull List<FaceLandmark> landmarks,
            @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.landmarks = landmarks;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    @Nullable
    public FaceLandmark getLandmark(int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) return landmark;
        }
        return null;
    }

    @Nullable
    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    @Nullable
    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
