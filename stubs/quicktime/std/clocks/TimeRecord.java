// Stand-in for QuickTime for Java: a time; a new record is the start, 0.
package quicktime.std.clocks;

public final class TimeRecord {
    public int getValue() {
        return 0;
    }
}
