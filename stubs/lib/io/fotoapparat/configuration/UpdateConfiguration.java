/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

public class UpdateConfiguration {
    private final Function1<Iterable<Flash>, Flash> flashMode;

    UpdateConfiguration(Function1<Iterable<Flash>, Flash> flashMode) {
        this.flashMode = flashMode;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Function1<Iterable<Flash>, Flash> flashMode;

        public Builder flash(Function1<Iterable<Flash>, Flash> selector) {
            flashMode = selector;
            return this;
        }

        public UpdateConfiguration build() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
