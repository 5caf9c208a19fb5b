/*
 * Drives the sound window with a real Robot mouse and synthetic key presses. Before each test the
 * canvas holds only drone.wav and no sprite is under the mouse. Hover moves the mouse onto a
 * sprite and waits until earShot.getCurSprite reports that sprite. Key presses are dispatched to
 * the sound list. The tests cover hover and drag, each sprite key, locking against a generator,
 * pool paging and help, and the function keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class KeysMouseTest {
    static Robot robot;
    soundSprite sprite;

    @BeforeClass
    public static void openSoundWindow() throws Exception {
        Fixture.run();
        robot = new Robot();
        // A 20 ms pause after each Robot event gives the window time to handle one move before the
        // next.
        robot.setAutoDelay(20);
    }

    /** Leaves the startup sprite alone on the canvas and the mouse off it. */
    @Before
    public void oneSprite() throws Exception {
        // Moves the mouse away first, so that the new sprite does not appear under it.
        robot.mouseMove(5, 5);
        Fixture.deleteAllSprites();
        EventQueue.invokeAndWait(() -> earShot.addSound("drone.wav", 0.5f, false));
        sprite = earShot.mostrecent;
        Fixture.waitFor("no sprite under the mouse", () -> earShot.getCurSprite() == null);
    }

    /** Moves the real mouse onto the sprite's middle; gives that point on the screen. */
    private Point hover(soundSprite s) throws Exception {
        Point canvas = earShot.canv.getLocationOnScreen();
        // The point lies 25 to the right of and 5 below the sprite's translation; the drag test
        // relies on the same offsets when it expects the drop at x - 25, y - 5.
        Point p = new Point(canvas.x + (int) s.getMatrix().getTx() + 25, canvas.y + (int) s.getMatrix().getTy() + 5);
        robot.mouseMove(p.x, p.y);
        Fixture.waitFor("the sprite under the mouse", () -> earShot.getCurSprite() == s);
        return p;
    }

    private void key(int code) throws Exception {
        // Presses are dispatched straight to the sound list component, so keyboard focus doesn't
        // matter.
        Fixture.key(earShot.hits, code, 0);
    }

    @Test
    public void hoveringShowsTheSpritesDetailsAndDraggingSetsItsRateAndLevel() throws Exception {
        EventQueue.invokeAndWait(() -> earShot.message("before"));
        Point p = hover(sprite);
        // A fresh sprite shows rate 100 and volume 50, that is rate 1 and volume 0.5.
        assertTrue(earShot.display.getText().startsWith("r: 100 v: 50 url: file:"));
        robot.mouseMove(p.x, p.y + 40);
        Fixture.waitFor("the mouse off the sprite", () -> earShot.getCurSprite() == null);
        // Leaving the sprite puts back the message shown before the hover.
        assertEquals("before", earShot.display.getText());

        hover(sprite);
        Point canvas = earShot.canv.getLocationOnScreen();
        // Dropping at 3/4 of the width and 1/4 of the height gives rate 1.5 and level 0.75, as
        // asserted below.
        int x = earShot.kCanvWidth * 3 / 4, y = earShot.kCanvHeight / 4;
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // An intermediate move, so that drag events are sent before the final point.
        robot.mouseMove(p.x + 30, p.y - 30);
        robot.mouseMove(canvas.x + x, canvas.y + y);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Fixture.waitFor("the drag", () -> Math.abs(sprite.getLevel() - 0.75f) < 0.01f);
        assertEquals(1.5f, sprite.qtp.getRate(), 0.01f);
        assertEquals(0.75f, sprite.qtp.getVolume(), 0.01f);
        // the sprite was dropped where the mouse let it go
        assertEquals(x - 25, (int) sprite.getMatrix().getTx());
        assertEquals(y - 5, (int) sprite.getMatrix().getTy());
    }

    @Test
    public void keysChangeTheSpriteUnderTheMouse() throws Exception {
        hover(sprite);
        key(KeyEvent.VK_RIGHT);
        // One Right press adds 0.01 to the rate, and one Down press takes 0.01 from the volume.
        assertEquals(1.01f, sprite.qtp.getRate(), 1e-6);
        key(KeyEvent.VK_LEFT);
        key(KeyEvent.VK_DOWN);
        assertEquals(0.49f, sprite.qtp.getVolume(), 1e-6);
        key(KeyEvent.VK_UP);
        // Left and Up undo the two steps, giving rate 1.0 and level 0.5 again.
        assertEquals(1.0f, sprite.qtp.getRate(), 1e-6);
        assertEquals(0.5f, sprite.getLevel(), 1e-6);

        key(KeyEvent.VK_M);
        assertTrue(sprite.qtp.isMuted());
        key(KeyEvent.VK_M);
        assertFalse(sprite.qtp.isMuted());
        key(KeyEvent.VK_P);
        // P sets the rate to 0, and a second P gives back 1.
        assertEquals(0f, sprite.qtp.getRate(), 0);
        key(KeyEvent.VK_P);
        assertEquals(1f, sprite.qtp.getRate(), 0);
        key(KeyEvent.VK_O);
        assertFalse(sprite.mc.getLooping());
        key(KeyEvent.VK_A);
        assertTrue(sprite.mc.getLoopIsPalindrome());
        key(KeyEvent.VK_R);
        // R reverses to rate -1; the second R turns it forward again.
        assertEquals(-1f, sprite.qtp.getRate(), 0);
        key(KeyEvent.VK_R);

        key(KeyEvent.VK_S);
        key(KeyEvent.VK_X);
        // After S and then X, mc reports a current time of 20.
        assertEquals(20, sprite.mc.getCurrentTime());
        key(KeyEvent.VK_Z);
        assertEquals(0, sprite.mc.getCurrentTime());

        EventQueue.invokeAndWait(() -> sprite.move(1.8f, 0.5f));
        key(KeyEvent.VK_C);
        // C puts a sprite moved to rate 1.8 back at half the canvas width and rate 1.
        assertEquals(earShot.kCanvWidth / 2, (int) sprite.getMatrix().getTx());
        assertEquals(1f, sprite.qtp.getRate(), 1e-6);

        key(KeyEvent.VK_L);
        assertTrue(sprite.getLock());
        key(KeyEvent.VK_P);
        int free = earShot.snd.size();
        key(KeyEvent.VK_DELETE);
        assertFalse(sprite.isLoaded());
        // Deleting unloads the sprite and returns its slot to snd, which grows by one.
        assertEquals(free + 1, earShot.snd.size());
        assertNull(earShot.getCurSprite());

        // the freed slot takes the next sound, unlocked, which plays and follows a move
        EventQueue.invokeAndWait(() -> earShot.addSound("chirp.wav", 0.5f, false));
        // The freed slot is reused for the next sound, so the same object comes back, now
        // unlocked.
        assertSame(sprite, earShot.mostrecent);
        assertFalse(sprite.getLock());
        EventQueue.invokeAndWait(() -> sprite.move(1.5f, 0.5f));
        assertEquals(1.5f, sprite.qtp.getRate(), 1e-6);
    }

    @Test
    public void spriteKeysWithNoSpriteUnderTheMouseChangeNothing() throws Exception {
        // Delete is included, so a sprite that is still loaded afterwards shows the keys found no
        // sprite.
        for (int code : new int[] {KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_M, KeyEvent.VK_P, KeyEvent.VK_R,
                KeyEvent.VK_L, KeyEvent.VK_DELETE})
            key(code);
        assertTrue(sprite.isLoaded());
        assertEquals(1f, sprite.qtp.getRate(), 0);
        assertEquals(0.5f, sprite.getLevel(), 0);
        assertFalse(sprite.qtp.isMuted());
        assertFalse(sprite.getLock());
    }

    @Test
    public void aLockedSpriteIsLeftAloneByTheGenerator() throws Exception {
        EventQueue.invokeAndWait(() -> earShot.addSound("chirp.wav", 0.5f, false));
        soundSprite other = earShot.mostrecent;
        EventQueue.invokeAndWait(() -> other.move(1.5f, 0.5f));
        hover(sprite);
        key(KeyEvent.VK_L);
        // a generator that only inverts the mutes, every 200 ms
        AFG afg = Fixture.script("on g\ngenerate(10, 1, 0, 0, 0, 0, 0, 10, 0, 300000)\nend\n");
        // The generator runs while the test waits for it to mute the unlocked sprite; the locked
        // one must stay unmuted.
        EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
        try {
            Fixture.waitFor("the other sprite muted", () -> {
                try {
                    return other.qtp.isMuted();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertFalse(sprite.qtp.isMuted());
        } finally {
            // A second run of g ends the generator, as a second F1 clears earShot.gen below, so it
            // does not go on changing sprites in later tests.
            EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
        }
    }

    @Test
    public void pageDownListsAnotherPoolAndHelpImageComesAndGoes() throws Exception {
        key(KeyEvent.VK_PAGE_DOWN);
        assertNotEquals("noize", earShot.lastdir);
        // The paged pool becomes both lastdir and the current directory.
        assertEquals(new File(earShot.lastdir).getAbsoluteFile(), earShot.curdir.getAbsoluteFile());
        String[] items = earShot.hits.getItems();
        assertEquals("---------------------------", items[items.length - 1]);
        // past the last pool folder comes the first
        String[] pools = Arrays.stream(earShot.homedir.list()).filter(n -> new File(n).isDirectory())
                .toArray(String[]::new);
        // Setting lastdir to the last pool folder makes the next Page Down wrap around.
        earShot.lastdir = pools[pools.length - 1];
        key(KeyEvent.VK_PAGE_DOWN);
        String wrapped = earShot.lastdir;
        // The noize pool is restored before the assertion, so a failure doesn't leave other tests
        // on another pool.
        EventQueue.invokeAndWait(() -> {
            earShot.lastdir = "noize";
            earShot.readPool("noize");
        });
        assertEquals(pools[0], wrapped);

        key(KeyEvent.VK_ESCAPE);
        // Escape with no help shown reports an error; after H it closes the help image and leaves
        // the message empty.
        assertEquals("error: help could not be closed", earShot.display.getText());
        EventQueue.invokeAndWait(() -> earShot.message(""));
        key(KeyEvent.VK_H);
        key(KeyEvent.VK_ESCAPE);
        assertEquals("", earShot.display.getText());
        key(KeyEvent.VK_ESCAPE);
        assertEquals("error: help could not be closed", earShot.display.getText());
    }

    @Test
    public void functionKeysRunTheirSubroutineAndShiftPrintsIt() throws Exception {
        key(KeyEvent.VK_F1);
        Generator running = earShot.gen;
        assertTrue(running != null);
        key(KeyEvent.VK_F1);
        // The second F1 stops the generator that the first one started.
        assertNull(earShot.gen);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output while Shift+F2 prints its subroutine; the old stream is put
        // back in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            Fixture.key(earShot.hits, KeyEvent.VK_F2, InputEvent.SHIFT_DOWN_MASK);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("generate:"));
        // Printing with shift doesn't start a generator.
        assertSame(null, earShot.gen);
    }
}
