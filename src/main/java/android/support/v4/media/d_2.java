package android.support.v4.media;

public class d_2 {
    /**
     * Starts a StringBuilder with the given text.
     */
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
