/*
 * Tests the launcher window: the splash and version label, the help button swapping the splash for
 * the help text and back, configure choosing a script through a file dialog, run opening the sound
 * window, and the two ways to exit. A security manager that counts calls to System.exit and
 * refuses them lets the exit tests go on after each exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.Consumer;

import org.junit.Test;

import quicktime.app.display.QTCanvas;

public class LauncherTest {

    @Test
    public void startShowsSplashVersionAndRunAndHelpSwapsSplashForTheHelpText() throws Exception {
        launcher.main(new String[0]);
        launcher l = launcher.l;
        Fixture.waitFor("the launcher", l::isShowing);
        assertTrue(l.run.isEnabled());
        // The fifth child of the run button's container holds the version label.
        Component version = ((java.awt.Container) l.run.getParent()).getComponent(4);
        assertTrue(((Label) version).getText().startsWith("QuickTime V "));
        // At start the top panel shows the splash canvas.
        assertTrue(launcher.top.getComponent(0) instanceof QTCanvas);

        Fixture.press(l.help);
        assertSame(launcher.helptext, launcher.top.getComponent(0));
        assertTrue(launcher.helptext.getText().contains("on key F1"));
        Fixture.press(l.help);
        // The second press puts the splash canvas back.
        assertSame(launcher.canv, launcher.top.getComponent(0));
    }

    @Test
    public void configureReadsTheChosenScriptAndACancelledDialogKeepsTheOldOne() throws Exception {
        File f = File.createTempFile("chosen", ".afg");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            w.write("on chosen\nloop\nend\n");
        }
        launcher.main(new String[0]);
        launcher l = launcher.l;
        // Fixture.press waits until configure returns, so the dialog has to be answered from a
        // thread started beforehand.
        answerFileDialog(d -> {
            d.setDirectory(f.getParent());
            d.setFile(f.getName());
        });
        Fixture.press(l.configure);
        AFG chosen = launcher.afg;
        assertEquals(f.getAbsolutePath(), chosen.file.getAbsolutePath());
        assertEquals("chosen", ((Subroutine) chosen.subroutines.elementAt(0)).name);

        // Closing with no file chosen counts as cancelled, so the script chosen before is kept.
        answerFileDialog(d -> { });
        Fixture.press(l.configure);
        assertSame(chosen, launcher.afg);
    }

    /** Waits for the file dialog on another thread, sets it up and closes it. */
    private static void answerFileDialog(Consumer<FileDialog> answer) {
        new Thread(() -> {
            try {
                Fixture.waitFor("the file dialog", () -> Arrays.stream(Window.getWindows())
                        .anyMatch(w -> w instanceof FileDialog && w.isShowing()));
                // Gives the dialog time to finish opening before it is changed and closed.
                Thread.sleep(300);
                for (Window w : Window.getWindows())
                    if (w instanceof FileDialog && w.isShowing())
                        java.awt.EventQueue.invokeLater(() -> {
                            answer.accept((FileDialog) w);
                            w.setVisible(false);
                        });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
    }

    @Test
    public void runOpensTheSoundWindowListingThePoolAndRunsStartup() throws Exception {
        // Clears any script an earlier test chose, so run has to load a script itself.
        launcher.afg = null;
        earShot es = Fixture.run();
        assertTrue(es.isShowing());
        // The message line at the bottom of the sound window must fit on the screen.
        int bottom = earShot.display.getLocationOnScreen().y + earShot.display.getHeight();
        assertTrue("message line ends at " + bottom,
                bottom <= java.awt.Toolkit.getDefaultToolkit().getScreenSize().height);
        String[] items = earShot.hits.getItems();
        assertEquals(new HashSet<>(Arrays.asList("drone.wav", "chirp.wav", "blip.au")),
                new HashSet<>(Arrays.asList(items).subList(0, 3)));
        assertEquals("---------------------------", items[3]);
        assertEquals(4, items.length);
        assertNotSame(null, launcher.afg);
        // default.afg's startup adds drone.wav
        assertEquals(1, earShot.fld.size());
        assertTrue(((soundSprite) earShot.fld.peek()).getURL().endsWith("/noize/drone.wav"));
    }

    @Test
    public void exitAndClosingTheWindowEndTheProgram() throws Exception {
        // An array, so that the anonymous manager can change the count.
        int[] exits = {0};
        System.setSecurityManager(new SecurityManager() {
            // Allows everything except exit.
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                synchronized (exits) {
                    exits[0]++;
                }
                // Throwing keeps System.exit from ending the test run.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            launcher.main(new String[0]);
            launcher first = launcher.l;
            try {
                Fixture.press(first.exit);
            } catch (Exception refused) {
                // the test's security manager refused the exit
            }
            Fixture.waitFor("exit from the exit button", () -> exits[0] > 0);
            // The window was disposed before the exit was tried.
            assertFalse(first.isDisplayable());

            launcher.main(new String[0]);
            launcher second = launcher.l;
            int before = exits[0];
            // Sends the close request straight to the window, as the close box would.
            second.dispatchEvent(new WindowEvent(second, WindowEvent.WINDOW_CLOSING));
            Fixture.waitFor("exit on closing the window", () -> exits[0] > before);
            assertFalse(second.isDisplayable());
        } finally {
            // Removes the manager, so that the JVM can exit normally after the tests.
            System.setSecurityManager(null);
        }
    }
}
