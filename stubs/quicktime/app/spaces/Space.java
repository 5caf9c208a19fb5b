// Stand-in for QuickTime for Java: a space that controllers are added to.
package quicktime.app.spaces;

public interface Space {
}
