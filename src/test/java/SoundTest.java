/*
 * Checks how sprites are added from the pool list, placed on the canvas, drawn and freed, through
 * earShot's static state and the Fixture helpers. Fixture.clickRow takes a row, a click count and
 * a modifier mask. Each test starts after Fixture.deleteAllSprites. snd shrinks by one for each
 * sprite added and grows back when one is deleted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import quicktime.std.image.Matrix;

public class SoundTest {

    @BeforeClass
    public static void openSoundWindow() throws Exception {
        Fixture.run();
    }

    @Before
    public void deleteAllSprites() throws Exception {
        Fixture.deleteAllSprites();
    }

    @Test
    public void doubleClickAddsASpriteAtTheCentreAndTheHeightOfItsLevelAndDeleteFreesIt() throws Exception {
        int free = earShot.snd.size();
        Fixture.clickRow(Fixture.row("chirp.wav"), 2, 0);
        soundSprite s = earShot.mostrecent;
        assertTrue(s.isLoaded());
        assertTrue(earShot.fld.contains(s));
        assertEquals(free - 1, earShot.snd.size());
        assertTrue(s.getURL().endsWith("/noize/chirp.wav"));
        // A double click gives level 0.5 and rate 1.0, which puts the sprite at the centre: Tx is
        // half the width and Ty is (1 - 0.5) times the height.
        assertEquals(0.5f, s.qtp.getVolume(), 1e-6);
        assertEquals(1.0f, s.qtp.getRate(), 1e-6);
        Matrix m = s.getMatrix();
        assertEquals(earShot.kCanvWidth / 2, (int) m.getTx());
        assertEquals(earShot.kCanvHeight / 2, (int) m.getTy());

        // on the screen, the sprite's red strip stands there on the black canvas
        Point canvas = earShot.canv.getLocationOnScreen();
        // Robot reads real screen pixels, so the window must be visible; waitFor polls because the
        // canvas paints after the click has been handled.
        Robot robot = new Robot();
        // The point 40 right of and 5 below Tx, Ty lies inside the red sprite image, while 20, 20
        // is black background away from the centred sprite.
        Fixture.waitFor("the sprite on the canvas", () -> Color.red.equals(
                robot.getPixelColor(canvas.x + (int) m.getTx() + 40, canvas.y + (int) m.getTy() + 5)));
        assertEquals(Color.black, robot.getPixelColor(canvas.x + 20, canvas.y + 20));

        // Deleting unloads the sprite, removes it from fld and returns its channel to snd; the
        // same point then turns black.
        EventQueue.invokeAndWait(() -> earShot.deleteSound(s));
        assertFalse(s.isLoaded());
        assertFalse(earShot.fld.contains(s));
        assertEquals(free, earShot.snd.size());
        Fixture.waitFor("the sprite gone from the canvas", () -> Color.black.equals(
                robot.getPixelColor(canvas.x + (int) m.getTx() + 40, canvas.y + (int) m.getTy() + 5)));
    }

    @Test
    public void tripleClickAddsAtLevelNineTenthsAndShiftAddsItMuted() throws Exception {
        Fixture.clickRow(Fixture.row("blip.au"), 3, 0);
        soundSprite s = earShot.mostrecent;
        assertEquals(0.9f, s.qtp.getVolume(), 1e-6);
        // Level 0.9 puts Ty at (1 - 0.9) times the height, which is 30 on a canvas 300 high.
        assertEquals((int) ((1.0f - 0.9f) * earShot.kCanvHeight), (int) s.getMatrix().getTy());
        assertFalse(s.qtp.isMuted());

        Fixture.clickRow(Fixture.row("drone.wav"), 2, InputEvent.SHIFT_DOWN_MASK);
        assertTrue(earShot.mostrecent.qtp.isMuted());
    }

    @Test
    public void aPoolListsOnlyItsSoundsAndAnUnreadableOneIsNotAValidFile() throws Exception {
        File pool = Files.createTempDirectory("pool").toFile();
        Files.write(new File(pool, "notes.txt").toPath(), "not a sound".getBytes());
        Files.write(new File(pool, "broken.wav").toPath(), "not a sound either".getBytes());
        try {
            EventQueue.invokeAndWait(() -> earShot.readPool(pool.getPath()));
            // broken.wav is listed although it holds text, and notes.txt is not, so the list is
            // built from file names; a row of dashes ends it.
            assertEquals(Arrays.asList("broken.wav", "---------------------------"),
                    Arrays.asList(earShot.hits.getItems()));
            Fixture.clickRow(0, 2, 0);
            // Clicking the broken file reports it on the display and leaves mostrecent unloaded.
            assertEquals("not a valid file", earShot.display.getText());
            assertFalse(earShot.mostrecent.isLoaded());
        } finally {
            EventQueue.invokeAndWait(() -> earShot.readPool("noize"));
        }
    }

    @Test
    public void aSoundBeyondTheTenChannelsIsRefused() throws Exception {
        // Each double click takes one free channel, and snd runs out after ten sprites.
        while (!earShot.snd.isEmpty())
            Fixture.clickRow(Fixture.row("chirp.wav"), 2, 0);
        soundSprite last = earShot.mostrecent;
        assertEquals(10, earShot.fld.size());
        Fixture.clickRow(Fixture.row("drone.wav"), 2, 0);
        // With no channel free the click is refused: mostrecent and fld stay as they were.
        assertEquals("channel limit reached", earShot.display.getText());
        assertSame(last, earShot.mostrecent);
        assertEquals(10, earShot.fld.size());
    }
}
