// Stand-in for QuickTime for Java: a rectangle.
package quicktime.qd;

import java.awt.Rectangle;

public final class QDRect {
    private final Rectangle r;

    public QDRect(int width, int height) {
        this(0, 0, width, height);
    }

    public QDRect(int x, int y, int width, int height) {
        r = new Rectangle(x, y, width, height);
    }

    public QDRect(QDDimension d) {
        this(d.getWidth(), d.getHeight());
    }

    public Rectangle getRectangle() {
        return new Rectangle(r);
    }
}
