/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

public class Frame {
    private final Resolution size;
    private final byte[] image;
    private final int rotation;

    public Frame(Resolution size, byte[] image, int rotation) {
        this.size = size;
        this.image = image;
        this.rotation = rotation;
    }

    public Resolution getSize() {
        return size;
    }

    public byte[] getImage() {
        return image;
    }

    public int getRotation() {
        return rotation;
    }
}
