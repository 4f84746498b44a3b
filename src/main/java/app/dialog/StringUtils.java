package app.dialog;

public class StringUtils {
    /**
     * Turns each escaped "\n" (a backslash and an n) into a line break.
     */
    public static String unescapeNewlines(String text) {
        return text.replace("\\n", "\n");
    }
}
