// Stand-in for QuickTime for Java: a sound movie. It reads the whole file from its URL (file: or
// http:) and measures it with javax.sound.sampled; a file that javax.sound can't read is no movie.
package quicktime.std.movies;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import quicktime.QTException;
import quicktime.std.StdQTException;
import quicktime.std.movies.media.DataRef;

public final class Movie {
    /** The time scale: a duration counts 600ths of a second. */
    public static final int kTimeScale = 600;
    private final int duration;
    private final boolean remote;

    private Movie(int duration, boolean remote) {
        this.duration = duration;
        this.remote = remote;
    }

    public static Movie fromDataRef(DataRef ref, int flags) throws QTException {
        byte[] data;
        try (InputStream in = ref.getURL().openStream()) {
            data = in.readAllBytes();
        } catch (IOException e) {
            throw new QTException("can't read " + ref.getURL() + ": " + e);
        }
        try (AudioInputStream sound = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data))) {
            AudioFormat format = sound.getFormat();
            long frames = sound.getFrameLength();
            if (frames == AudioSystem.NOT_SPECIFIED)
                frames = sound.readAllBytes().length / format.getFrameSize();
            int duration = (int) (frames * kTimeScale / format.getFrameRate());
            return new Movie(duration, "http".equals(ref.getURL().getProtocol()));
        } catch (UnsupportedAudioFileException | IOException e) {
            throw new QTException("not a sound: " + ref.getURL());
        }
    }

    public void preroll(int time, float rate) throws StdQTException {
    }

    public int getDuration() throws StdQTException {
        return duration;
    }

    public boolean needsTimeTable() throws StdQTException {
        return remote;
    }

    /** The whole movie was read when it was made. */
    public int maxLoadedTimeInMovie() throws StdQTException {
        return duration;
    }
}
