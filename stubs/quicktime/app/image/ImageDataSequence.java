// Stand-in for QuickTime for Java: a sequence of images of one description.
package quicktime.app.image;

import java.util.Vector;

import quicktime.std.image.ImageDescription;
import quicktime.util.RawEncodedImage;

public class ImageDataSequence implements ImageSpec {
    private final ImageDescription description;
    final Vector<RawEncodedImage> members = new Vector<>();

    public ImageDataSequence(ImageDescription description) {
        this.description = description;
    }

    public void addMember(RawEncodedImage image) {
        members.addElement(image);
    }

    /** The first image of the sequence. */
    public RawEncodedImage getImage() {
        return members.firstElement();
    }

    ImageDescription getDescription() {
        return description;
    }
}
