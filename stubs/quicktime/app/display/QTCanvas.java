// Stand-in for QuickTime for Java: a canvas that paints its client at its client's size and hands
// its mouse to a Compositor client; while the compositor's timer runs it repaints a few times a
// second.
package quicktime.app.display;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import quicktime.QTException;
import quicktime.app.anim.Compositor;

public class QTCanvas extends Canvas {
    private QTDrawable client;
    private final javax.swing.Timer ticker = new javax.swing.Timer(100, e -> {
        if (client instanceof Compositor && ((Compositor) client).getTimer().getRate() != 0)
            repaint();
    });

    public QTCanvas() {
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                handOn(e);
            }

            public void mouseExited(MouseEvent e) {
                handOn(e);
            }

            public void mousePressed(MouseEvent e) {
                handOn(e);
            }

            public void mouseReleased(MouseEvent e) {
                handOn(e);
            }

            public void mouseDragged(MouseEvent e) {
                handOn(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /**
     * resizeFlag and both alignments are ignored, so the client keeps its own size; QuickTime for
     * Java's QTCanvas uses them to decide how its client is resized and aligned.
     */
    public QTCanvas(int resizeFlag, float xAlignment, float yAlignment) {
        this();
    }

    public void setClient(QTDrawable client, boolean layout) throws QTException {
        this.client = client;
        invalidate();
        ticker.start();
        repaint();
    }

    public Dimension getPreferredSize() {
        return client == null ? super.getPreferredSize() : client.getSize();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if (client == null || getWidth() <= 0 || getHeight() <= 0)
            return;
        BufferedImage buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D bg = buffer.createGraphics();
        bg.setColor(getBackground());
        bg.fillRect(0, 0, getWidth(), getHeight());
        client.paint(bg);
        bg.dispose();
        g.drawImage(buffer, 0, 0, null);
    }

    private void handOn(MouseEvent e) {
        if (client instanceof Compositor)
            ((Compositor) client).mouse(e);
    }
}
