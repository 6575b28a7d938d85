package in.fenterio.chemist.BA.interfaces;

/**
 * Class Name   : SelectItems
 * Description  : To select the products for order-cart.
 */

public interface SelectItems {
    /**
     * Carries no arguments, so the implementer reads the current selection from its own state.
     */
    void selectProducts();
}
