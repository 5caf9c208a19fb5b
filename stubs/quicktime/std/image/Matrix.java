// Stand-in for QuickTime for Java: a position, as the translation of a matrix.
package quicktime.std.image;

public final class Matrix {
    private float tx, ty;

    public void setTx(float tx) {
        this.tx = tx;
    }

    public void setTy(float ty) {
        this.ty = ty;
    }

    public float getTx() {
        return tx;
    }

    public float getTy() {
        return ty;
    }
}
