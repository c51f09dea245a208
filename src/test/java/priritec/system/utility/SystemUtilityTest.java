/*
 * Sets the interrupt flag before calling both pause methods and checks that each leaves it set;
 * Thread.interrupted in finally clears it so later tests on this thread start uninterrupted.
 */
package priritec.system.utility;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Pausing the current thread.
 */
class SystemUtilityTest {

    @Test
    void anInterruptedPauseLeavesTheThreadInterrupted() {
        Thread.currentThread().interrupt();
        try {
            SystemUtility.pauseThreadMilliSeconds(1000);
            assertTrue(Thread.currentThread().isInterrupted());
            SystemUtility.pauseThread(1);
            assertTrue(Thread.currentThread().isInterrupted());
        }
        finally {
            Thread.interrupted();
        }
    }
}
