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
        // One line per handler group (api.md sections).
        SignInHandlers.register(this);      // api.md 1 and STR (version check)
        CatalogueHandlers.register(this);   // api.md 2
        ProfileHandlers.register(this);     // api.md 11, 14
        OrderHandlers.register(this);       // api.md 3, 4, 15 (order lists)
        DeliveryHandlers.register(this);    // api.md 5, 6
        PatientHandlers.register(this);     // api.md 10
        DelivererHandlers.register(this);   // shared/sync.md: the delivery person's batches and invoice
        ChemistOrderingHandlers.register(this); // the chemist's older ordering screens (sync layer)
        // part 2 (api.md 3, 4, 5, 6, 10, 15) registers here
        ConnectionHandlers.register(this);  // api.md 7 and the place autocomplete
        WalletHandlers.register(this);      // api.md 8
        PaymentHandlers.register(this);     // api.md 9
        NotificationHandlers.register(this); // api.md 12 (sendpush.php delete: ConnectionHandlers)
        BaHandlers.register(this);          // api.md 13
        SalesHandlers.register(this);       // the sales person's older screens (sync layer)
        PushHandlers.register(this);        // the pushes the push service's stand-in delivers
        StockistSyncHandlers.register(this); // sync.md: the stockist's postponed orders and payment confirmation
        FieldStaffHandlers.register(this);  // staff product book, staff/sales/delivery registration (sync.md)
        // part 3 (api.md 7, 8, 9, 12, 13) registers here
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
