import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Starts a crawl and keeps its state, which is static: the running probeloop reads and writes it.
 * Pages on the start host's site are queued in site, pages on other hosts in external; session
 * holds every page visited or queued, so none is queued twice.
 */
public class Probe {
    static Vector site = new Vector();
    static Vector external = new Vector();
    static Vector session = new Vector();
    static URL startHost;
    static long startTime;
    static int pagesvisited = 0;
    static boolean runFlag = true;
    /** Whether the crawl moves on to other hosts once the site is scanned. */
    static boolean offsite;
    private static probeloop loop = null;

    /**
     * Text that is a URL is crawled from there. Any other text is the words to search for: the
     * crawl starts from the URL that each search engine set by setsearch makes of them.
     */
    Probe(String text, boolean offsite) {
        site = new Vector();
        external = new Vector();
        session = new Vector();
        pagesvisited = 0;
        runFlag = true;
        Probe.offsite = offsite;
        loop = null;
        try {
            startHost = new URL(text);
            loop = new probeloop(startHost);
        } catch (MalformedURLException notURL) {
            if (earShot.searches.isEmpty()) {
                earShot.message("no search engine set to look for : " + text);
                return;
                }
            String[] urls = new String[earShot.searches.size()];
            try {
                for (int i = 0; i < urls.length; i++)
                    urls[i] = ((searchEngine)earShot.searches.elementAt(i)).getURL(URLEncoder.encode(text, "UTF-8"));
                startHost = new URL(urls[0]);
            } catch (MalformedURLException | UnsupportedEncodingException bad) {
                earShot.message("bad search engine URL " + urls[0]);
                return;
                }
            loop = new probeloop(urls);
            }
        loop.start();
        }

    static synchronized void pushURL(URL u) {
        if (session.contains(u.toString())) return;
        session.addElement(u.toString());
        if (u.getHost().equalsIgnoreCase(startHost.getHost())) site.addElement(u);
        else external.addElement(u);
        }

    static synchronized void pushSession(URL u) {
        if (!session.contains(u.toString())) session.addElement(u.toString());
        }

    static synchronized boolean siteEmpty() {
        return site.isEmpty();
        }

    static synchronized URL randURL() {
        return (URL)takeAny(site);
        }

    /** Takes a page on another host, which becomes the start host; null when there is none. */
    static synchronized URL randRemoteURL() {
        if (external.isEmpty()) return null;
        startHost = (URL)takeAny(external);
        return startHost;
        }

    private static Object takeAny(Vector v) {
        int i = (int)(Math.random() * v.size());
        Object o = v.elementAt(i);
        v.removeElementAt(i);
        return o;
        }

    /** Ends the running crawl, unless the crawl itself calls this as it ends. */
    static void stopLoop() {
        if (loop != null && loop != Thread.currentThread()) loop.stop();
        earShot.url.setEnabled(true);
        }

    public void suspend() {
        if (loop != null) loop.suspend();
        }

    public void resume() {
        if (loop != null) loop.resume();
        }

    }
