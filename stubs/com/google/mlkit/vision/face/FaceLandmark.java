// Stand-in for ML Kit face detection (not served here): one landmark of a face and its position.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import androidx.annotation.NonNull;

public class FaceLandmark {

    public static final int NOSE_BASE = 6;

    private final int landmarkType;
    private final PointF position;

    public FaceLandmark(int landmarkType, @NonNull PointF position) {
        this.landmarkType = landmarkType;
        this.position = position;
    }

    public int getLandmarkType() {
        return landmarkType;
    }

    @NonNull
    public PointF getPosition() {
        return position;
    }
}
