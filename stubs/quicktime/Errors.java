// Stand-in for QuickTime for Java: the error-code interface that earShot implements. It holds no codes.
package quicktime;

public interface Errors {
}
