// Stand-in for QuickTime for Java: how a sprite is drawn; the blend mode (32) draws it half
// transparent, any other mode draws it as it is.
package quicktime.std.image;

import quicktime.qd.QDColor;

public final class GraphicsMode {
    private final int mode;

    public GraphicsMode(int mode, QDColor opColor) {
        this.mode = mode;
    }

    public boolean isBlend() {
        return mode == 32;
    }
}
