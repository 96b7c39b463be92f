/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.configuration.UpdateConfiguration;

public class Fotoapparat {
    Fotoapparat() {
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder();
    }

    public void start() {
    }

    public void stop() {
    }

    public void updateConfiguration(UpdateConfiguration configuration) {
    }
}
