// Stand-in for QuickTime for Java: drags the pressed sprite by the mouse's motion, when the
// modifier filter accepts the event's modifiers.
package quicktime.app.actions;

import quicktime.QTException;
import quicktime.QTRuntimeException;
import quicktime.app.anim.TwoDSprite;
import quicktime.app.event.MouseTargetAdapter;
import quicktime.app.event.QTMouseEvent;

public class DragAction extends MouseTargetAdapter {
    private final TranslateMatrix translation;
    private int lastX, lastY;

    public DragAction(TranslateMatrix translation) {
        this.translation = translation;
    }

    public boolean matchModifierFilter(int modifiers) {
        return true;
    }

    public void mousePressed(QTMouseEvent e) {
        lastX = e.getX();
        lastY = e.getY();
    }

    public void mouseDragged(QTMouseEvent e) {
        if (matchModifierFilter(e.getModifiers()) && e.getTarget() instanceof TwoDSprite) {
            try {
                translation.translate((TwoDSprite) e.getTarget(), e.getX() - lastX, e.getY() - lastY);
            } catch (QTException err) {
                throw new QTRuntimeException(err);
            }
        }
        lastX = e.getX();
        lastY = e.getY();
    }
}
