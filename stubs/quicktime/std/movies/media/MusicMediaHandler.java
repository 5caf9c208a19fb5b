// Stand-in for QuickTime for Java: a music track; nothing of it is called.
package quicktime.std.movies.media;

public class MusicMediaHandler {
}
