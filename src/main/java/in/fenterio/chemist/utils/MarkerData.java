package in.fenterio.chemist.utils;

/**
 * A map marker of Jsonparser. No caller reads a member of it.
 */
public class MarkerData {
}
