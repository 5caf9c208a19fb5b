// Stand-in for QuickTime for Java: the description of an image; the sprites need nothing of it,
// since each image carries its own size.
package quicktime.std.image;

import quicktime.qd.PixMap;

public final class ImageDescription {
    public ImageDescription(PixMap pm) {
    }
}
