// Stand-in for QuickTime for Java: a width and height.
package quicktime.qd;

public final class QDDimension {
    private final int width, height;

    public QDDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
