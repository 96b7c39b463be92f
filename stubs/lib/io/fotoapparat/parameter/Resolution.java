/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat.parameter;

public class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
