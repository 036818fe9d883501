package unnamed;

public final class Hex {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private Hex() {
    }
}
