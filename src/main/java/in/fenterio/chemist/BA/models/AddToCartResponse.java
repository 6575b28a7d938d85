package in.fenterio.chemist.BA.models;

/**
 * Reply of set_order_cart. Callers only wait for the call to return; they read no key.
 */
public class AddToCartResponse {
}
