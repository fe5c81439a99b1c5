package development.nk.quizfootball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's AsyncTasks have handed their results back. */
final class Looper {
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
