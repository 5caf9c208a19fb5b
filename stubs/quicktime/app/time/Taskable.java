// Stand-in for QuickTime for Java: the shared tasker, a list of what has been added to it.
package quicktime.app.time;

import java.util.Vector;

public interface Taskable {
    Vector<Tasking> tasker = new Vector<>();
}
