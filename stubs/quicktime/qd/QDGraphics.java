// Stand-in for QuickTime for Java: a drawing port, drawing into a java.awt.image.BufferedImage.
package quicktime.qd;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import quicktime.QTException;

public class QDGraphics {
    private final BufferedImage image;
    private Color back = Color.white, fore = Color.black;
    Region region;

    public QDGraphics(int pixelFormat, QDRect bounds) throws QTException {
        Rectangle r = bounds.getRectangle();
        image = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
    }

    public void setBackColor(QDColor c) {
        back = c.getColor();
    }

    public void setForeColor(QDColor c) {
        fore = c.getColor();
    }

    /** Fills the rectangle, or the whole port for null, with the back colour. */
    public void eraseRect(QDRect r) {
        fill(back, r == null ? new Rectangle(image.getWidth(), image.getHeight()) : r.getRectangle());
    }

    public void paintRect(QDRect r) {
        fill(fore, r.getRectangle());
    }

    /** Outside an open region there is nothing to draw: the program only draws regions. */
    public void moveTo(int x, int y) {
        if (region != null && !region.closed)
            ((Polygon) region.shape).addPoint(x, y);
    }

    public void lineTo(int x, int y) {
        moveTo(x, y);
    }

    public void paintRgn(Region rgn) {
        fill(fore, rgn.shape);
    }

    public PixMap getPixMap() {
        return new PixMap(image);
    }

    private void fill(Color c, java.awt.Shape s) {
        Graphics2D g = image.createGraphics();
        g.setColor(c);
        g.fill(s);
        g.dispose();
    }
}
