// Stand-in for QuickTime for Java: a movie's player. It keeps the volume, mute and rate it is
// given (the rate in its movie controller) and plays nothing.
package quicktime.app.players;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

import quicktime.app.display.QTDrawable;
import quicktime.app.time.Tasking;
import quicktime.std.StdQTException;
import quicktime.std.movies.MovieController;

public class QTPlayer implements QTDrawable, Tasking {
    private final MovieController mc;
    private float volume = 1.0f;
    private boolean muted;
    private Vector<Tasking> tasker;

    public QTPlayer(MovieController mc) {
        this.mc = mc;
    }

    public void setVolume(float volume) throws StdQTException {
        this.volume = volume;
    }

    public float getVolume() throws StdQTException {
        return volume;
    }

    public void setMuted(boolean muted) throws StdQTException {
        this.muted = muted;
    }

    public boolean isMuted() throws StdQTException {
        return muted;
    }

    public void setRate(float rate) throws StdQTException {
        mc.play(rate);
    }

    public float getRate() throws StdQTException {
        return mc.getPlayRate();
    }

    public int getDuration() throws StdQTException {
        return mc.getMovie().getDuration();
    }

    public void addedToTasker(Vector<Tasking> tasker) {
        this.tasker = tasker;
        tasker.addElement(this);
    }

    public void removedFromTasker() {
        if (tasker != null)
            tasker.removeElement(this);
        tasker = null;
    }

    /** Nothing is played, so tasking gives the player nothing to do. */
    public void startTasking() {
    }

    public void stopTasking() {
    }

    public Dimension getSize() {
        return new Dimension(0, 0);
    }

    public void paint(Graphics2D g) {
    }
}
