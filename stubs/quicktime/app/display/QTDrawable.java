// Stand-in for QuickTime for Java: what a QTCanvas shows.
package quicktime.app.display;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface QTDrawable {
    void paint(Graphics2D g);

    Dimension getSize();
}
