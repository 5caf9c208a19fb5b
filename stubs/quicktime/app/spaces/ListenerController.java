// Stand-in for QuickTime for Java: a controller that listens on what it is added to.
package quicktime.app.spaces;

public interface ListenerController {
    void addedTo(Object o);

    void addedToSpace(Space s);

    void removedFrom(Object o);

    void removedFromSpace();
}
