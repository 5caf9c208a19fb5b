// Stand-in for QuickTime for Java: a QTException carried through code that cannot throw it.
package quicktime;

public class QTRuntimeException extends RuntimeException {
    public QTRuntimeException(QTException cause) {
        super(cause);
    }
}
