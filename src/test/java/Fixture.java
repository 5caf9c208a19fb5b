import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import quicktime.io.QTFile;

/** Starts the program as its user does, and drives its windows with AWT events. */
class Fixture {

    /** Starts the launcher as main does and presses run: the sound window opens. */
    static earShot run() throws Exception {
        launcher.main(new String[0]);
        press(launcher.l.run);
        return launcher.es;
    }

    static void deleteAllSprites() throws Exception {
        EventQueue.invokeAndWait(() -> {
            for (Object s : earShot.fld.toArray())
                earShot.deleteSound((soundSprite) s);
        });
    }

    static void press(Button b) throws Exception {
        EventQueue.invokeAndWait(() -> b.dispatchEvent(
                new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }

    /** A mouse press, handed to the component's mouse listeners (not to its peer, which would select a row). */
    static void mousePress(Component c, int clicks, int modifiers) throws Exception {
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), modifiers, 5, 5,
                clicks, false, MouseEvent.BUTTON1);
        EventQueue.invokeAndWait(() -> {
            for (MouseListener l : c.getMouseListeners())
                l.mousePressed(e);
        });
    }

    static void key(Component c, int code, int modifiers) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Selects the list row and clicks it: 2 is a double-click, 3 a triple-click. */
    static void clickRow(int row, int clicks, int modifiers) throws Exception {
        EventQueue.invokeAndWait(() -> earShot.hits.select(row));
        mousePress(earShot.hits, clicks, modifiers);
    }

    static int row(String item) {
        String[] items = earShot.hits.getItems();
        for (int i = 0; i < items.length; i++)
            if (items[i].equals(item) || items[i].startsWith(item + " ["))
                return i;
        throw new AssertionError(item + " is not listed");
    }

    /** A script file with this text, read as configure reads it. */
    static AFG script(String text) throws Exception {
        File f = File.createTempFile("test", ".afg");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
        AFG afg = new AFG(new QTFile(f));
        afg.readFile();
        return afg;
    }

    static void waitFor(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }
}
