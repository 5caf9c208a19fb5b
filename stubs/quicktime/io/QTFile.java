// Stand-in for QuickTime for Java: a file, and the dialog that picks one.
package quicktime.io;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import quicktime.QTException;

public class QTFile extends File {
    public QTFile(File f) {
        super(f.getPath());
    }

    /** Shows a file dialog; a cancelled dialog throws. */
    public static QTFile standardGetFilePreview(int[] types) throws QTException {
        FileDialog fd = new FileDialog((Frame) null, "choose a file", FileDialog.LOAD);
        fd.setVisible(true);
        if (fd.getFile() == null)
            throw new QTException("no file chosen");
        return new QTFile(new File(fd.getDirectory(), fd.getFile()));
    }
}
