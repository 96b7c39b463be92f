/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat.parameter;

public enum FocusMode {
    ContinuousFocusPicture,
    Auto,
    Fixed
}
