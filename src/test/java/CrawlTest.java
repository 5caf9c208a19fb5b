/*
 * End-to-end tests of the crawl, run against a small site on a local HTTP server and driven
 * through the sound window with Fixture. Each test starts a crawl by the run button, the Enter key
 * or a script, waits until the URL field is enabled again, and then checks the listed finds,
 * earShot.netsounds, the display message and the server's request log. The same server is reached
 * under two host names, so that some of its pages count as pages on another host.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class CrawlTest {
    static HttpServer server;
    static String site, away;
    /**
     * Request path, including any query, mapped to the body served for it; a path not in the map
     * gets a 404.
     */
    static final Map<String, byte[]> pages = new HashMap<>();
    /**
     * Vector-backed because the server's handler threads append to it while the test thread reads
     * it; each entry is the Host header followed by the path.
     */
    static final List<String> requests = new Vector<>();
    /**
     * Byte length of the sound file; the list shows each net find with this size in brackets.
     */
    static int soundSize;

    @BeforeClass
    public static void startSiteAndSoundWindow() throws Exception {
        // Port 0 lets the system pick a free port; binding to loopback keeps the site local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The same server under another host name, so Probe files links to it under external
        // rather than site.
        away = "http://localhost:" + server.getAddress().getPort() + "/";
        // Read relative to the working directory; every served sound has these bytes, so all of
        // them have the same known size.
        byte[] sound = Files.readAllBytes(Paths.get("noize/chirp.wav"));
        soundSize = sound.length;
        // Index holds a plain link, an upper-case A HREF, a link to the other host name, an image
        // that is not a link, and a link inside a comment that must not be listed.
        page("index.html", "<html><body><a href=\"page2.html\">two</a> <A HREF=\"sounds/one.wav\">one</A>"
                + " <a href=\"" + away + "other.html\">away</a> <img src=\"pic.jpg\">"
                + "<!-- <a href=\"hidden.wav\"> --></body></html>");
        page("page2.html", "<a href=\"two.wav\">2</a> <a href=\"index.html\">back</a>");
        page("other.html", "<a href=\"three.wav\">3</a> <a href=\"" + site + "index.html\">home</a>");
        // The key carries the query string, because the handler looks pages up by the whole
        // request URI.
        page("find.html?q=dog+bark&x=1", "<a href=\"found.wav\">found</a>");
        // bad.wav lies under slow/, so its fetch takes 300 ms, and its body is not a sound.
        page("bad.html", "<a href=\"slow/bad.wav\">bad</a>");
        page("slow/bad.wav", "not a sound");
        // A chain slow/1.html to slow/8.html, each linking to the next; slow/9.html is missing and
        // gets a 404. Each fetch waits 300 ms, so the crawl lasts long enough to be paused.
        for (int i = 1; i <= 8; i++)
            page("slow/" + i + ".html", "<a href=\"" + (i + 1) + ".html\">next</a>");
        for (String s : new String[] {"sounds/one.wav", "two.wav", "three.wav", "found.wav"})
            pages.put("/" + s, sound);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().toString();
            requests.add(ex.getRequestHeaders().getFirst("Host") + path);
            if (path.startsWith("/slow/"))
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
            byte[] body = pages.get(path);
            // A length of -1 sends a 404 with no body at all.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            ex.close();
        });
        server.start();
        // Opens the sound window once for all the tests of the class.
        Fixture.run();
    }

    private static void page(String path, String html) {
        pages.put("/" + path, html.getBytes());
    }

    @AfterClass
    public static void stopSite() {
        server.stop(0);
    }

    @Before
    public void stopCrawlAndClearFinds() throws Exception {
        // A crawl left over from an earlier test is stopped through the stop button's listeners;
        // relisting the pool drops earlier net finds, and clearing the request log leaves each
        // test only its own requests.
        if (earShot.probe != null)
            Fixture.mousePress(earShot.stopBtn, 1, 0);
        EventQueue.invokeAndWait(() -> earShot.readPool("noize"));
        requests.clear();
    }

    private static void search(String text) throws Exception {
        EventQueue.invokeAndWait(() -> earShot.url.setText(text));
        Fixture.mousePress(earShot.runBtn, 1, 0);
    }

    private static void runScript(String text) throws Exception {
        AFG afg = Fixture.script("on s\n" + text + "\nend\n");
        EventQueue.invokeAndWait(() -> afg.runSubroutine("s"));
    }

    private static void waitForTheEnd() throws Exception {
        // The URL field is disabled while a crawl runs and enabled again when it ends, so its
        // enabled state marks the end.
        Fixture.waitFor("the crawl to end", () -> earShot.url.isEnabled());
    }

    private static List<String> listed() {
        return Arrays.asList(earShot.hits.getItems());
    }

    @Test
    public void searchListsTheSoundsOfTheSiteAndThenMovesOffsite() throws Exception {
        search(site + "index.html");
        assertFalse(earShot.url.isEnabled());
        assertFalse(earShot.runBtn.isEnabled());
        waitForTheEnd();
        List<String> items = listed();
        // subList(4, ...) skips the pool's three sounds and the dashed separator; the site's finds
        // come before the one found on the other host.
        assertEquals(Arrays.asList("one.wav [" + soundSize + "]", "two.wav [" + soundSize + "]",
                "three.wav [" + soundSize + "]"), items.subList(4, items.size()));
        assertEquals(Arrays.asList(site + "sounds/one.wav", site + "two.wav", away + "three.wav"), earShot.netsounds);
        // The crawl went on to the other host name once the site was scanned.
        assertTrue(requests.contains("localhost:" + server.getAddress().getPort() + "/other.html"));
        assertEquals("no more links to follow", earShot.display.getText());

        Fixture.mousePress(earShot.stopBtn, 1, 0);
        // Stopping clears earShot.probe, so the run button starts a fresh crawl.
        assertNull(earShot.probe);
        assertTrue(earShot.runBtn.isEnabled());
    }

    @Test
    public void withoutOffsiteScanningLoadURLStopsWhenTheSiteIsDone() throws Exception {
        runScript("loadURL(" + site + "index.html, false)");
        waitForTheEnd();
        assertEquals(Arrays.asList(site + "sounds/one.wav", site + "two.wav"), earShot.netsounds);
        for (String r : requests)
            assertTrue(r, r.startsWith("127.0.0.1:"));
    }

    @Test
    public void pauseHoldsTheCrawlSearchResumesItAndStopEndsIt() throws Exception {
        search(site + "slow/1.html");
        // Waits for two chain pages, so the pause lands in the middle of the chain.
        Fixture.waitFor("two pages", () -> Probe.pagesvisited >= 2);
        Fixture.mousePress(earShot.pauseBtn, 1, 0);
        assertTrue(earShot.runBtn.isEnabled());
        int held = Probe.pagesvisited;
        Thread.sleep(1000);
        // A running crawl would have fetched at least one more 300 ms page within this second.
        assertEquals(held, Probe.pagesvisited);

        // While a crawl is paused, the run button resumes it rather than starting a new one.
        Fixture.mousePress(earShot.runBtn, 1, 0);
        Fixture.waitFor("the crawl to go on", () -> Probe.pagesvisited > held);
        Fixture.mousePress(earShot.pauseBtn, 1, 0);
        Fixture.mousePress(earShot.stopBtn, 1, 0);
        assertTrue(earShot.url.isEnabled());
        assertTrue(earShot.runBtn.isEnabled());
        assertFalse(earShot.stopBtn.isEnabled());
        int stopped = requests.size();
        Thread.sleep(1000);
        // No request reaches the server after the stop.
        assertEquals(stopped, requests.size());

        // after a paused crawl was stopped, search starts a new one
        search(site + "index.html");
        waitForTheEnd();
        // The three finds: one.wav and two.wav on the site, three.wav on the other host.
        assertEquals(3, earShot.netsounds.size());
    }

    @Test
    public void enterInTheUrlFieldStartsACrawlThere() throws Exception {
        EventQueue.invokeAndWait(() -> earShot.url.setText(site + "index.html"));
        Fixture.key(earShot.url, KeyEvent.VK_ENTER, 0);
        assertFalse(earShot.runBtn.isEnabled());
        waitForTheEnd();
        // The first request is the start page itself.
        assertEquals("127.0.0.1:" + server.getAddress().getPort() + "/index.html", requests.get(0));
        assertEquals(3, earShot.netsounds.size());
    }

    @Test
    public void wordsAreLookedUpWithTheSearchEnginesThatSetsearchSet() throws Exception {
        search("dog bark");
        assertEquals("no search engine set to look for : dog bark", earShot.display.getText());
        Thread.sleep(300);
        // With no search engine set, no request is made at all.
        assertTrue(requests.isEmpty());
        Fixture.mousePress(earShot.stopBtn, 1, 0);

        // Sets a prefix and a suffix; "dog bark" is URL-encoded to dog+bark between them, which
        // gives find.html?q=dog+bark&x=1.
        runScript("setsearch(" + site + "find.html?q=, &x=1)");
        search("dog bark");
        waitForTheEnd();
        assertEquals("127.0.0.1:" + server.getAddress().getPort() + "/find.html?q=dog+bark&x=1", requests.get(0));
        assertEquals(Arrays.asList(site + "found.wav"), earShot.netsounds);
    }

    @Test
    public void aPageThatCantBeFetchedShowsFailedConnect() throws Exception {
        runScript("loadURL(" + site + "missing.html, false)");
        waitForTheEnd();
        assertEquals("failed connect to " + site + "missing.html", earShot.display.getText());
    }

    @Test
    public void doubleClickingANetFindAndAddNetLoadThatSound() throws Exception {
        runScript("loadURL(" + site + "index.html, false)");
        waitForTheEnd();
        // A double-click on a net find loads that sound from its URL.
        Fixture.clickRow(Fixture.row("one.wav"), 2, 0);
        soundSprite first = earShot.mostrecent;
        Fixture.waitFor("the net sound", first::isLoaded);
        assertEquals(site + "sounds/one.wav", first.getURL());
        assertEquals(0.5f, first.qtp.getVolume(), 1e-6);
        assertTrue(first.getDuration() > 0);

        runScript("addNet(1, 0.8)");
        soundSprite second = earShot.mostrecent;
        Fixture.waitFor("the net sound", second::isLoaded);
        assertEquals(site + "two.wav", second.getURL());
        // addNet(1, 0.8) takes netsounds entry 1, two.wav, and places it at 0.2 of the canvas
        // height, that is 1 - 0.8 measured from the top.
        assertEquals((int) (0.2f * earShot.kCanvHeight), (int) second.getMatrix().getTy());
    }

    @Test
    public void aNetSoundThatFailsToLoadGivesBackItsOwnSlotOnly() throws Exception {
        runScript("loadURL(" + site + "bad.html, false)");
        waitForTheEnd();
        Fixture.clickRow(Fixture.row("bad.wav"), 2, 0);
        soundSprite failed = earShot.mostrecent;
        // a local sound added while the net sound is still loading
        EventQueue.invokeAndWait(() -> earShot.addSound("chirp.wav", 0.5f, false));
        soundSprite local = earShot.mostrecent;
        // The failed sprite goes back to the free slots in snd, while the local sound stays in
        // fld.
        Fixture.waitFor("the load to fail", () -> earShot.snd.contains(failed));
        assertTrue(earShot.fld.contains(local));
        assertFalse(earShot.fld.contains(failed));
        assertFalse(failed.isLoaded());
    }

    @Test
    public void theTokenizerTellsTextFromEachKindOfTag() throws Exception {
        HTMLTokenizer h = new HTMLTokenizer(new BufferedReader(new StringReader(
                "hi<A href=\"x.wav\"><img src=a><embed src=b><area href=c><pre><frameset><FRAME src=d>"
                + "</a><!-- <a href=e> --><p>")));
        // The end tag, the comment and the <p> tag are each HTML_UNKNOWN; the read after the last
        // ">" gives HTML_EOF. Only the first three texts are checked.
        int[] types = {h.HTML_TEXT, h.TAG_LINK, h.TAG_IMAGE, h.TAG_EMBED, h.TAG_AREA, h.TAG_PRE, h.TAG_FRAMESET,
            h.TAG_FRAME, h.HTML_UNKNOWN, h.HTML_UNKNOWN, h.HTML_UNKNOWN, h.HTML_EOF};
        String[] vals = {"hi", "A href=\"x.wav\"", "img src=a"};
        for (int i = 0; i < types.length; i++) {
            assertEquals("token " + i, types[i], h.nextHTML());
            if (i < vals.length)
                assertEquals(vals[i], h.sval);
        }
    }
}
