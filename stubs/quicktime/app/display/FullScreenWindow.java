// Stand-in for QuickTime for Java: a window without decorations.
package quicktime.app.display;

import java.awt.Frame;

public class FullScreenWindow extends Frame {
    public FullScreenWindow() {
        setUndecorated(true);
    }
}
