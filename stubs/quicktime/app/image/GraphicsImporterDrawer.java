// Stand-in for QuickTime for Java: an image file, read with javax.imageio, that fills its display
// bounds.
package quicktime.app.image;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import quicktime.QTException;
import quicktime.app.display.QTDrawable;
import quicktime.io.QTFile;
import quicktime.qd.QDRect;

public class GraphicsImporterDrawer implements QTDrawable {
    private final BufferedImage image;
    private Rectangle bounds;

    public GraphicsImporterDrawer(QTFile file) throws QTException {
        try {
            // Opens only formats that javax.imageio has a reader for, fewer than QuickTime's
            // graphics importers handle.
            image = ImageIO.read(file);
        } catch (IOException e) {
            throw new QTException(e.toString());
        }
        if (image == null)
            throw new QTException("not an image: " + file);
        bounds = new Rectangle(image.getWidth(), image.getHeight());
    }

    public void setDisplayBounds(QDRect r) {
        bounds = r.getRectangle();
    }

    public Dimension getSize() {
        return bounds.getSize();
    }

    public void paint(Graphics2D g) {
        g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
    }
}
