// Stand-in for QuickTime for Java: paints its background colour, then its visible members by layer
// (a higher layer further back), and hands the canvas's mouse to its mouse target controllers.
package quicktime.app.anim;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Vector;

import quicktime.QTException;
import quicktime.app.display.QTDrawable;
import quicktime.app.event.QTMouseTargetController;
import quicktime.app.spaces.ListenerController;
import quicktime.app.spaces.Space;
import quicktime.qd.QDColor;
import quicktime.qd.QDGraphics;

public class Compositor implements QTDrawable, Space {
    /** The compositor's clock: its rate is 0 while stopped. */
    public static class Timer {
        private float rate;

        public void setRate(float rate) {
            this.rate = rate;
        }

        public float getRate() {
            return rate;
        }
    }

    private final Dimension size;
    private final QDColor background;
    private final Timer timer = new Timer();
    private final Vector<Object> members = new Vector<>();
    private final Vector<Integer> layers = new Vector<>();
    private final Vector<ListenerController> controllers = new Vector<>();

    /**
     * Only the port's image size and the background colour are used here; scale and period, which
     * in QuickTime for Java pace the compositor's own timer, are ignored, so this timer just holds
     * a rate that QTCanvas's ticker reads.
     */
    public Compositor(QDGraphics port, QDColor background, QDGraphics backgroundPort, int scale, int period)
            throws QTException {
        this.size = new Dimension(port.getPixMap().getImage().getWidth(), port.getPixMap().getImage().getHeight());
        this.background = background;
    }

    public Timer getTimer() {
        return timer;
    }

    public synchronized void addMember(TwoDSprite sprite) throws QTException {
        addMember(sprite, sprite.getLayer());
    }

    public synchronized void addMember(Object member, int layer) throws QTException {
        int i = 0;
        while (i < layers.size() && layers.elementAt(i) >= layer)
            i++;
        members.insertElementAt(member, i);
        layers.insertElementAt(layer, i);
    }

    public synchronized void removeMember(Object member) throws QTException {
        int i = members.indexOf(member);
        if (i < 0)
            throw new QTException("not a member");
        members.removeElementAt(i);
        layers.removeElementAt(i);
    }

    public void addController(ListenerController c) {
        controllers.addElement(c);
        c.addedToSpace(this);
    }

    public Dimension getSize() {
        return new Dimension(size);
    }

    public synchronized void paint(Graphics2D g) {
        g.setColor(background.getColor());
        g.fillRect(0, 0, size.width, size.height);
        for (Object m : members) {
            if (m instanceof TwoDSprite) {
                if (((TwoDSprite) m).isVisible())
                    ((TwoDSprite) m).paint(g);
            } else {
                ((QTDrawable) m).paint(g);
            }
        }
    }

    /** Hands a mouse event of the canvas to the mouse target controllers. */
    public void mouse(MouseEvent e) {
        for (ListenerController c : controllers)
            if (c instanceof QTMouseTargetController)
                ((QTMouseTargetController) c).mouse(e);
    }
}
