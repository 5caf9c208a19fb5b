// Stand-in for QuickTime for Java: the size of an image.
package quicktime.std.image;

import quicktime.qd.PixMap;

public final class ImageDescription {
    private final int width, height;

    public ImageDescription(PixMap pm) {
        width = pm.getImage().getWidth();
        height = pm.getImage().getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
