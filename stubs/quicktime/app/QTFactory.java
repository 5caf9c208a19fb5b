// Stand-in for QuickTime for Java: finds a file by its name, relative to the working directory.
package quicktime.app;

import java.io.File;
import java.io.FileNotFoundException;

public final class QTFactory {
    public static File findAbsolutePath(String name) throws FileNotFoundException {
        File f = new File(name).getAbsoluteFile();
        if (!f.exists())
            throw new FileNotFoundException(name);
        return f;
    }
}
