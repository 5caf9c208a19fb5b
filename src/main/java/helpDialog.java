/*
 * Builds a non-modal dialog with a one-line label in its center panel and a done button in its
 * south panel, placed by the Dialog's default border layout.
 */
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

// Display a simple Help dialog
public class helpDialog extends Dialog {

    protected Button done;

    public helpDialog(Frame parent, String title) {
        super(parent, title, false);
        Container p0 = new Panel();
        p0.add(new Label("Here's my first dialog box\n"));
        add("Center", p0);

        Container p1 = new Panel();
        done = new Button("done");
        p1.add(done);
        add("South", p1);
    }
}
