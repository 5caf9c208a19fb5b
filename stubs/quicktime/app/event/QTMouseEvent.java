// Stand-in for QuickTime for Java: a mouse event of the canvas, with the member it concerns.
package quicktime.app.event;

import java.awt.event.MouseEvent;

public class QTMouseEvent {
    private final MouseEvent event;
    private final Object target;

    public QTMouseEvent(MouseEvent event, Object target) {
        this.event = event;
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public int getX() {
        return event.getX();
    }

    public int getY() {
        return event.getY();
    }

    @SuppressWarnings("deprecation")
    public int getModifiers() {
        return event.getModifiers();
    }
}
