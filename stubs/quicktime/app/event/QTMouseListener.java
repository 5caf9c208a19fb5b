// Stand-in for QuickTime for Java: what a mouse target controller tells its listeners.
package quicktime.app.event;

public interface QTMouseListener {
    void mouseTargetEntered(QTMouseEvent e);

    void mouseTargetExited(QTMouseEvent e);

    void mousePressed(QTMouseEvent e);

    void mouseDragged(QTMouseEvent e);
}
