package in.fenterio.chemist.utils;

/**
 * Reads and edits comma-terminated selection strings such as "12,40,". Entries are matched
 * between commas, so an entry that ends another one ("2" in "12,") is not taken for it.
 */
public final class CommaList {

    private CommaList() {
    }

    /** Whether entry appears as a whole entry of list. */
    public static boolean contains(String list, String entry) {
        return ("," + list).contains("," + entry + ",");
    }

    /**
     * Returns list without entry. For example, "12,40," without "12" leaves "40,", and without "2"
     * stays "12,40,".
     */
    public static String remove(String list, String entry) {
        return ("," + list).replace("," + entry + ",", ",").substring(1);
    }
}
