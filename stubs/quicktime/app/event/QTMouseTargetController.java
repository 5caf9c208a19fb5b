// Stand-in for QuickTime for Java: finds its visible member under the pointer and tells its
// listeners when the pointer enters or leaves a member, and when a member is pressed and dragged.
package quicktime.app.event;

import java.awt.event.MouseEvent;
import java.util.Vector;

import quicktime.app.anim.TwoDSprite;
import quicktime.app.spaces.ListenerController;
import quicktime.app.spaces.Space;

public class QTMouseTargetController implements ListenerController {
    private final Vector<TwoDSprite> members = new Vector<>();
    private final Vector<QTMouseListener> listeners = new Vector<>();
    private TwoDSprite over, pressed;

    /**
     * wholeSpace is ignored, so only sprites passed to addMember are targets, whereas in QuickTime
     * for Java a true flag makes every member of the space a target.
     */
    public QTMouseTargetController(boolean wholeSpace) {
    }

    public void addMember(TwoDSprite member) {
        members.addElement(member);
    }

    public void addQTMouseListener(QTMouseListener l) {
        listeners.addElement(l);
    }

    public void mouse(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            pressed = memberAt(e.getX(), e.getY());
            if (pressed != null)
                for (QTMouseListener l : listeners)
                    l.mousePressed(new QTMouseEvent(e, pressed));
            break;
        case MouseEvent.MOUSE_DRAGGED:
            if (pressed != null)
                for (QTMouseListener l : listeners)
                    l.mouseDragged(new QTMouseEvent(e, pressed));
            break;
        case MouseEvent.MOUSE_RELEASED:
            pressed = null;
            break;
        default: // moved or exited
            TwoDSprite now = e.getID() == MouseEvent.MOUSE_EXITED ? null : memberAt(e.getX(), e.getY());
            if (now == over)
                return;
            if (over != null)
                for (QTMouseListener l : listeners)
                    l.mouseTargetExited(new QTMouseEvent(e, over));
            over = now;
            if (over != null)
                for (QTMouseListener l : listeners)
                    l.mouseTargetEntered(new QTMouseEvent(e, over));
        }
    }

    private TwoDSprite memberAt(int x, int y) {
        for (TwoDSprite s : members)
            if (s.contains(x, y))
                return s;
        return null;
    }

    public void addedTo(Object o) {
    }

    public void addedToSpace(Space s) {
    }

    public void removedFrom(Object o) {
    }

    public void removedFromSpace() {
    }
}
