// Stand-in for QuickTime for Java: the pixels of a QDGraphics.
package quicktime.qd;

import java.awt.image.BufferedImage;

public final class PixMap {
    private final BufferedImage image;

    PixMap(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }
}
