// Stand-in for QuickTime for Java: the session. It opens at once; its version numbers are the
// stand-in's own, and it runs on no QuickTime operating system.
package quicktime;

public final class QTSession {
    private static boolean open;

    public static void open() throws QTException {
        open = true;
    }

    public static void close() {
        open = false;
    }

    public static int getQTMajorVersion() {
        return 0;
    }

    public static int getQTMinorVersion() {
        return 1;
    }

    public static boolean isCurrentOS(int os) {
        return false;
    }
}
