// Stand-in for QuickTime for Java: a region; while open on a QDGraphics, its moveTo and lineTo
// calls make the region's polygon.
package quicktime.qd;

import java.awt.Polygon;
import java.awt.Shape;

public class Region {
    Shape shape = new Polygon();
    boolean closed = true;

    public Region() {
    }

    public Region(QDRect r) {
        shape = r.getRectangle();
    }

    public void open(QDGraphics g) {
        shape = new Polygon();
        closed = false;
        g.region = this;
    }

    public void close() {
        closed = true;
    }
}
