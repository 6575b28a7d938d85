package in.fenterio.chemist.Model;

/**
 * Reply of setProductwisedisDis. No caller in the app reads a key of it.
 */
public class setprdwisediscResponse {
}
