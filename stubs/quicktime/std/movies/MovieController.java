// Stand-in for QuickTime for Java: a movie's controller. It keeps the rate, looping, palindrome
// and current time that it is given, and plays nothing.
package quicktime.std.movies;

import quicktime.QTException;
import quicktime.std.StdQTException;
import quicktime.std.clocks.TimeRecord;

public class MovieController {
    private final Movie movie;
    private float rate;
    private int time;
    private boolean looping, palindrome;

    public MovieController(Movie movie) throws QTException {
        this.movie = movie;
    }

    public Movie getMovie() {
        return movie;
    }

    /** There are no controller keys or bar to show. */
    public void setKeysEnabled(boolean enabled) throws StdQTException {
    }

    public void setVisible(boolean visible) throws StdQTException {
    }

    public void setLooping(boolean looping) throws StdQTException {
        this.looping = looping;
    }

    public boolean getLooping() throws StdQTException {
        return looping;
    }

    public void setLoopIsPalindrome(boolean palindrome) throws StdQTException {
        this.palindrome = palindrome;
    }

    public boolean getLoopIsPalindrome() throws StdQTException {
        return palindrome;
    }

    public void play(float rate) throws StdQTException {
        this.rate = rate;
    }

    public float getPlayRate() {
        return rate;
    }

    public int getCurrentTime() throws StdQTException {
        return time;
    }

    /** Moves the current time by a number of steps (600ths of a second), within the movie. */
    public void step(int steps) throws StdQTException {
        time = Math.max(0, Math.min(movie.getDuration(), time + steps));
    }

    public void goToTime(TimeRecord t) throws StdQTException {
        time = t.getValue();
    }
}
