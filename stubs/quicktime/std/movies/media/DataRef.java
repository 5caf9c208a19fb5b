// Stand-in for QuickTime for Java: a reference to a movie's data by its URL.
package quicktime.std.movies.media;

import java.net.MalformedURLException;
import java.net.URL;

import quicktime.QTException;

public final class DataRef {
    private final URL url;

    public DataRef(String url) throws QTException {
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new QTException(e.toString());
        }
    }

    public URL getURL() {
        return url;
    }
}
