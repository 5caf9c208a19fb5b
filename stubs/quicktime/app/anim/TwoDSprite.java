// Stand-in for QuickTime for Java: a sprite, its last image drawn at its matrix's Tx, Ty.
package quicktime.app.anim;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import quicktime.QTException;
import quicktime.app.image.ImageSpec;
import quicktime.std.image.GraphicsMode;
import quicktime.std.image.ImageDescription;
import quicktime.std.image.Matrix;
import quicktime.util.RawEncodedImage;

public class TwoDSprite {
    private BufferedImage image;
    private final Matrix matrix = new Matrix();
    private boolean visible;
    private final int layer;
    private GraphicsMode mode = new GraphicsMode(0, null);

    public TwoDSprite(ImageSpec spec, Matrix m, boolean visible, int layer) throws QTException {
        this.image = spec.getImage().getImage();
        setMatrix(m);
        this.visible = visible;
        this.layer = layer;
    }

    public void setVisible(boolean visible) throws QTException {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLayer() {
        return layer;
    }

    /** A copy: changing it moves the sprite only through setMatrix. */
    public Matrix getMatrix() throws QTException {
        Matrix m = new Matrix();
        m.setTx(matrix.getTx());
        m.setTy(matrix.getTy());
        return m;
    }

    /**
     * Only Tx and Ty are kept, so any scale or rotation in the matrix is dropped; QuickTime
     * sprites apply their whole transform matrix.
     */
    public void setMatrix(Matrix m) throws QTException {
        matrix.setTx(m.getTx());
        matrix.setTy(m.getTy());
    }

    public void setDescription(ImageDescription d) throws QTException {
    }

    public void setImage(RawEncodedImage img) throws QTException {
        image = img.getImage();
    }

    public GraphicsMode getGraphicsMode() throws QTException {
        return mode;
    }

    public void setGraphicsMode(GraphicsMode mode) throws QTException {
        this.mode = mode;
    }

    public boolean contains(int x, int y) {
        return visible && x >= matrix.getTx() && x < matrix.getTx() + image.getWidth()
                && y >= matrix.getTy() && y < matrix.getTy() + image.getHeight();
    }

    void paint(Graphics2D g) {
        Graphics2D g2 = (Graphics2D) g.create();
        if (mode.isBlend())
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        g2.drawImage(image, (int) matrix.getTx(), (int) matrix.getTy(), null);
        g2.dispose();
    }
}
