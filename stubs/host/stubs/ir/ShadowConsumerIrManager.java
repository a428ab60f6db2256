// Stand-in for the device's IR emitter: a Robolectric shadow of ConsumerIrManager that reports an emitter and records each transmit.
package stubs.ir;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no consumer_ir service: the real constructor throws and getSystemService
 * returns null. With this shadow the manager is built, has an emitter, and keeps every
 * transmission in {@link #transmitted}; tests clear it with {@link #reset()}.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {

    /** One call of transmit: carrier frequency in Hz and on/off durations in microseconds. */
    public static class Transmission {
        public final int frequency;
        public final int[] pattern;

        Transmission(int frequency, int[] pattern) {
            this.frequency = frequency;
            this.pattern = pattern.clone();
        }
    }

    public static final List<Transmission> transmitted = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
        // The real constructor looks up the system service, which the host does not have.
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        // The platform service refuses non-positive durations and patterns over two seconds.
        long total = 0;
        for (int duration : pattern) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Non-positive IR slice");
            }
            total += duration;
        }
        if (total > 2000000) {
            throw new IllegalArgumentException("IR pattern too long");
        }
        transmitted.add(new Transmission(carrierFrequency, pattern));
    }

    public static void reset() {
        transmitted.clear();
    }
}
