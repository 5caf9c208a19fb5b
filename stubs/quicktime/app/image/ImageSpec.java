// Stand-in for QuickTime for Java: something that gives a sprite its image.
package quicktime.app.image;

import quicktime.util.RawEncodedImage;

public interface ImageSpec {
    RawEncodedImage getImage();
}
