package strings;

public final class StringFormatter {
    private StringFormatter() {
    }

    /** The parts joined in their order. */
    public static String format(String... parts) {
        return String.join("", parts);
    }
}
