// Stand-in for QuickTime for Java: memory housekeeping, handed to the Java collector.
package quicktime.util;

public final class QTUtils {
    public static void reclaimMemory() {
        System.gc();
    }
}
