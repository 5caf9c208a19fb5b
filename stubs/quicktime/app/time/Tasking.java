// Stand-in for QuickTime for Java: something that a tasker gives time to.
package quicktime.app.time;

import java.util.Vector;

public interface Tasking {
    void addedToTasker(Vector<Tasking> tasker);

    void startTasking();
}
