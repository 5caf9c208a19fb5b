// Stand-in for QuickTime for Java: the colours the program draws with, as AWT colours.
package quicktime.qd;

import java.awt.Color;

public final class QDColor {
    public static final QDColor black = new QDColor(Color.black);
    public static final QDColor white = new QDColor(Color.white);
    public static final QDColor red = new QDColor(Color.red);
    public static final QDColor green = new QDColor(Color.green);
    public static final QDColor blue = new QDColor(Color.blue);
    public static final QDColor yellow = new QDColor(Color.yellow);
    public static final QDColor darkGray = new QDColor(Color.darkGray);

    private final Color color;

    private QDColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
