/*
 * Runs scripts end to end against one shared sound window: each test builds an AFG from script
 * text with Fixture.script, runs a named subroutine on the event thread through invokeAndWait,
 * then checks earShot's static state. That state is shared by all tests, so the generator tests
 * stop the generator they start, and the pool test puts the noize pool back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScriptTest {

    @BeforeClass
    public static void openSoundWindow() throws Exception {
        Fixture.run();
    }

    @Test
    public void aScriptIsReadIntoSubroutinesThatRunTheirCommandsSkippingUnknownOnes() throws Exception {
        AFG afg = Fixture.script("-- a comment\n\non setup\nbogus(1, 2)\nwaitTill(10)\nloop\n"
                + "addPool(chirp.wav, 0.7)\nend\non key F2\naddPool(blip.au, 0.3)\nend\n");
        assertEquals(2, afg.subroutines.size());
        Subroutine setup = (Subroutine) afg.subroutines.elementAt(0);
        assertEquals("setup", setup.name);
        // bogus(1, 2) is kept as one of the four commands, so an unknown command is stored when
        // read and only passed over when run.
        assertEquals(4, setup.commands.size());
        assertEquals("F2", ((Subroutine) afg.subroutines.elementAt(1)).name);

        // fld may already hold sprites from other tests of this class, so the check is made
        // against the count before the run.
        int loaded = earShot.fld.size();
        EventQueue.invokeAndWait(() -> afg.runSubroutine("setup"));
        assertEquals(loaded + 1, earShot.fld.size());
        soundSprite chirp = earShot.mostrecent;
        // The bare file name is found in the noize pool, and 0.7 becomes both the sprite's level
        // and its player's volume.
        assertTrue(chirp.getURL().endsWith("/noize/chirp.wav"));
        assertEquals(0.7f, chirp.getLevel(), 1e-6);
        assertEquals(0.7f, chirp.qtp.getVolume(), 1e-6);
        EventQueue.invokeAndWait(() -> afg.runSubroutine("nothing by this name"));
        assertEquals(loaded + 1, earShot.fld.size());
    }

    @Test
    public void moveSetsRateAndLevelOfThatSoundsSpritesOnly() throws Exception {
        AFG afg = Fixture.script("on s\naddPool(chirp.wav, 0.5)\naddPool(blip.au, 0.5)\nmove(blip.au, 1.5, 0.25)\nend\n");
        EventQueue.invokeAndWait(() -> afg.runSubroutine("s"));
        soundSprite blip = earShot.mostrecent;
        soundSprite chirp = (soundSprite) earShot.fld.elementAt(earShot.fld.size() - 2);
        assertEquals(1.5f, blip.qtp.getRate(), 1e-6);
        assertEquals(0.25f, blip.getLevel(), 1e-6);
        // Tx is rate times half the canvas width and Ty is (1 - level) times its height: on a 400
        // by 300 canvas, blip lands at x 300, y 225.
        assertEquals((int) (1.5f * (earShot.kCanvWidth / 2)), (int) blip.getMatrix().getTx());
        assertEquals((int) (0.75f * earShot.kCanvHeight), (int) blip.getMatrix().getTy());
        assertEquals(1.0f, chirp.qtp.getRate(), 1e-6);
        assertEquals(earShot.kCanvWidth / 2, (int) chirp.getMatrix().getTx());
    }

    @Test
    public void generateStartsTheGeneratorThatAddsSoundsAndASecondGenerateStopsIt() throws Exception {
        AFG afg = Fixture.script("on g\ngenerate(50, 4, 10, 0, 0, 0, 0, 0, 0, 300000)\nend\n");
        EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
        assertNotNull(earShot.gen);
        int added = Generator.addcount;
        // addcount is static and keeps counting across tests, so the wait is relative to its value
        // now; the sounds arrive after runSubroutine has returned, hence the polling.
        Fixture.waitFor("the generator to add sounds", () -> Generator.addcount >= added + 3);
        Fixture.waitFor("four sprites", () -> earShot.fld.size() >= 4);

        // Running g a second time stops the running generator instead of starting another one.
        EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
        assertNull(earShot.gen);
        assertTrue(earShot.display.getText().contains("generator stopped"));
        int count = Generator.addcount;
        // An unchanged addcount after 600 ms shows that nothing is added once the generator is
        // stopped.
        Thread.sleep(600);
        assertEquals(count, Generator.addcount);
        Fixture.deleteAllSprites();
    }

    @Test
    public void theGeneratorAddsTheOnlySoundOfAOneSoundPool() throws Exception {
        File pool = Files.createTempDirectory("pool").toFile();
        Files.copy(Paths.get("noize/chirp.wav"), new File(pool, "chirp.wav").toPath());
        EventQueue.invokeAndWait(() -> earShot.readPool(pool.getPath()));
        Fixture.deleteAllSprites();
        AFG afg = Fixture.script("on g\ngenerate(50, 1, 10, 0, 0, 0, 0, 0, 0, 300000)\nend\n");
        EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
        try {
            Fixture.waitFor("the pool's sound", () -> earShot.fld.size() == 1);
            assertTrue(((soundSprite) earShot.fld.peek()).getURL().endsWith(pool.getName() + "/chirp.wav"));
        } finally {
            EventQueue.invokeAndWait(() -> afg.runSubroutine("g"));
            EventQueue.invokeAndWait(() -> earShot.readPool("noize"));
        }
    }
}
