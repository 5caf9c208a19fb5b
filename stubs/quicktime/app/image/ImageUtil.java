// Stand-in for QuickTime for Java: makes one colour of a sequence's images transparent.
package quicktime.app.image;

import java.awt.image.BufferedImage;

import quicktime.QTException;
import quicktime.qd.QDColor;
import quicktime.qd.QDGraphics;
import quicktime.qd.Region;
import quicktime.util.RawEncodedImage;

public final class ImageUtil {
    public static ImageDataSequence makeTransparent(ImageDataSequence seq, QDColor color, QDGraphics port, Region mask)
            throws QTException {
        int key = color.getColor().getRGB();
        ImageDataSequence out = new ImageDataSequence(seq.getDescription());
        for (RawEncodedImage member : seq.members) {
            BufferedImage src = member.getImage();
            BufferedImage img = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < src.getHeight(); y++)
                for (int x = 0; x < src.getWidth(); x++)
                    img.setRGB(x, y, src.getRGB(x, y) == key ? 0 : src.getRGB(x, y));
            out.addMember(new RawEncodedImage(img));
        }
        return out;
    }
}
