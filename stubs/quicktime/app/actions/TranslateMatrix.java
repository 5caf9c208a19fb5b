// Stand-in for QuickTime for Java: moves a sprite's matrix by a distance.
package quicktime.app.actions;

import quicktime.QTException;
import quicktime.app.anim.TwoDSprite;
import quicktime.std.image.Matrix;

public class TranslateMatrix {
    void translate(TwoDSprite sprite, int dx, int dy) throws QTException {
        Matrix m = sprite.getMatrix();
        m.setTx(m.getTx() + dx);
        m.setTy(m.getTy() + dy);
        sprite.setMatrix(m);
    }
}
