// Stand-in for the app's server (not part of the app): written for the tests and the start runner.
// The registry: which handler answers which end_point (index.php), function_name (wallet.php),
// BA end_point (api/v1/index.php) or page (<name>.php). Each handler group registers itself here.
package in.fenterio.chemist.server;

import java.util.HashMap;
import java.util.Map;

public final class Routes {
    final Map<String, Handler> endPoints = new HashMap<>();
    final Map<String, Handler> walletFunctions = new HashMap<>();
    final Map<String, Handler> baEndPoints = new HashMap<>();
    final Map<String, Handler> pages = new HashMap<>();

    Routes() {
        // One line per handler group.
        SignInHandlers.register(this);      // sign-in and STR (version check)
        CatalogueHandlers.register(this);   // the catalogue
        ProfileHandlers.register(this);     // profile
        OrderHandlers.register(this);       // orders (and order lists)
        DeliveryHandlers.register(this);    // deliveries
        PatientHandlers.register(this);     // patients' orders
        DelivererHandlers.register(this);   // the delivery person's batches and invoice
        ChemistOrderingHandlers.register(this); // the chemist's older ordering screens (sync layer)
        ConnectionHandlers.register(this);  // connections and the place autocomplete
        WalletHandlers.register(this);      // the wallet
        PaymentHandlers.register(this);     // payments
        NotificationHandlers.register(this); // notifications (sendpush.php delete: ConnectionHandlers)
        BaHandlers.register(this);          // the BA module
        SalesHandlers.register(this);       // the sales person's older screens (sync layer)
        PushHandlers.register(this);        // the pushes the push service's stand-in delivers
        StockistSyncHandlers.register(this); // the stockist's postponed orders and payment confirmation
        FieldStaffHandlers.register(this);  // staff product book, staff/sales/delivery registration
    }

    /** index.php (base S), dispatched on the form field end_point. */
    public void endPoint(String name, Handler h) { put(endPoints, name, h); }

    /** wallet.php (base W, and S + wallet.php), dispatched on the form field function_name. */
    public void walletFunction(String name, Handler h) { put(walletFunctions, name, h); }

    /** api/v1/index.php (base B), dispatched on the form field end_point. */
    public void baEndPoint(String name, Handler h) { put(baEndPoints, name, h); }

    /** A page by file name, e.g. "signup.php" (bases A, U, N, STR). */
    public void page(String fileName, Handler h) { put(pages, fileName, h); }

    private static void put(Map<String, Handler> map, String name, Handler h) {
        if (map.put(name, h) != null) throw new IllegalStateException("registered twice: " + name);
    }
}
