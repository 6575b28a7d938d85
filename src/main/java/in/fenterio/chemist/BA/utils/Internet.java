package in.fenterio.chemist.BA.utils;

/**
 * The BA module's name for the app's connectivity check (in.fenterio.chemist.utils.Internet).
 */
public class Internet extends in.fenterio.chemist.utils.Internet {
}
