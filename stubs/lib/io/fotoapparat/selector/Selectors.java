/* Stand-in for the fotoapparat camera library (served by no registry here): the camera is a device, so this lets the scanner's code run and never delivers a frame. */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

/** The camera-setting selectors the scanner asks for: each picks one of what a camera offers. */
public final class Selectors {
    private Selectors() {
    }

    @SafeVarargs
    public static <T> Function1<Iterable<T>, T> firstAvailable(Function1<Iterable<T>, T>... selectors) {
        return offered -> {
            for (Function1<Iterable<T>, T> selector : selectors) {
                T chosen = selector.invoke(offered);
                if (chosen != null) return chosen;
            }
            return null;
        };
    }

    public static Function1<Iterable<Resolution>, Resolution> highestResolution() {
        return offered -> {
            Resolution best = null;
            for (Resolution r : offered) {
                if (best == null || (long) r.width * r.height > (long) best.width * best.height) best = r;
            }
            return best;
        };
    }

    public static Function1<Iterable<FocusMode>, FocusMode> continuousFocusPicture() {
        return offered -> pick(offered, FocusMode.ContinuousFocusPicture);
    }

    public static Function1<Iterable<FocusMode>, FocusMode> autoFocus() {
        return offered -> pick(offered, FocusMode.Auto);
    }

    public static Function1<Iterable<FocusMode>, FocusMode> fixed() {
        return offered -> pick(offered, FocusMode.Fixed);
    }

    public static Function1<Iterable<Flash>, Flash> off() {
        return offered -> pick(offered, Flash.Off);
    }

    public static Function1<Iterable<Flash>, Flash> torch() {
        return offered -> pick(offered, Flash.Torch);
    }

    private static <T> T pick(Iterable<T> offered, T wanted) {
        for (T t : offered) {
            if (t == wanted) return t;
        }
        return null;
    }
}
