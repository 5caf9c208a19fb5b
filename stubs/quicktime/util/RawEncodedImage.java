// Stand-in for QuickTime for Java: an image's pixels, copied from a pixel map.
package quicktime.util;

import java.awt.image.BufferedImage;

import quicktime.qd.PixMap;

public final class RawEncodedImage {
    private final BufferedImage image;

    public RawEncodedImage(BufferedImage image) {
        this.image = image;
    }

    public static RawEncodedImage fromPixMap(PixMap pm) {
        BufferedImage src = pm.getImage();
        BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.getGraphics().drawImage(src, 0, 0, null);
        return new RawEncodedImage(copy);
    }

    public BufferedImage getImage() {
        return image;
    }
}
