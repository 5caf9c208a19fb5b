// Stand-in for QuickTime for Java: a mouse target listener that does nothing by itself.
package quicktime.app.event;

public class MouseTargetAdapter implements QTMouseListener {
    public void mouseTargetEntered(QTMouseEvent e) {
    }

    public void mouseTargetExited(QTMouseEvent e) {
    }

    public void mousePressed(QTMouseEvent e) {
    }

    public void mouseDragged(QTMouseEvent e) {
    }
}
