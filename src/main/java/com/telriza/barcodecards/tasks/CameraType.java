/*
 * Tells ImageLoadTask whether to post a FaceImageEvent or a RearImageEvent.
 */
package com.telriza.barcodecards.tasks;

public enum CameraType {
    FACE,
    REAR;
}
