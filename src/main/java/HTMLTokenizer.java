import java.io.BufferedReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Splits a page into text and tags. nextHTML returns the next token's type and leaves its text in
 * sval: the text between two tags, or what stands between a tag's "<" and ">". Closing tags,
 * comments and tags not named here are HTML_UNKNOWN.
 */
public class HTMLTokenizer {
    public static final int HTML_EOF = -1;
    public static final int HTML_TEXT = 0;
    public static final int HTML_UNKNOWN = 1;
    public static final int TAG_LINK = 2;
    public static final int TAG_IMAGE = 3;
    public static final int TAG_EMBED = 4;
    public static final int TAG_AREA = 5;
    public static final int TAG_PRE = 6;
    public static final int TAG_FRAMESET = 7;
    public static final int TAG_FRAME = 8;

    private static final String[] names = {"a", "img", "embed", "area", "pre", "frameset", "frame"};

    public String sval;
    BufferedReader in;

    HTMLTokenizer(BufferedReader in){
        this.in = in;
        }

    public int nextHTML() throws IOException {
        StringBuffer b = new StringBuffer();
        int c = in.read();
        if (c == -1) return HTML_EOF;
        if (c != '<') {
            // text runs up to the next tag, which is left to be read next
            while (c != -1 && c != '<') {
                b.append((char)c);
                in.mark(1);
                c = in.read();
                }
            if (c == '<') in.reset();
            sval = b.toString();
            return HTML_TEXT;
            }
        // a comment ends only at "-->", any other tag at the first ">"
        while ((c = in.read()) != -1) {
            String s = b.toString();
            if (c == '>' && !(s.startsWith("!--") && !s.endsWith("--"))) break;
            b.append((char)c);
            }
        sval = b.toString();
        StringTokenizer st = new StringTokenizer(sval, " \t\r\n");
        if (!st.hasMoreTokens()) return HTML_UNKNOWN;
        String name = st.nextToken().toLowerCase();
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(name)) return TAG_LINK + i;
        return HTML_UNKNOWN;
        }

    }
