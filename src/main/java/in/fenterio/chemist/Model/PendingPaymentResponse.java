package in.fenterio.chemist.Model;

/**
 * Reply of payorder. No caller in the app reads a key of it.
 */
public class PendingPaymentResponse {
}
