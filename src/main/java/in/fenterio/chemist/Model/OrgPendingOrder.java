package in.fenterio.chemist.Model;

import java.io.Serializable;

/**
 * One org_pending_order row of StockistPendingOrdersFromChm. No caller reads its keys.
 */
public class OrgPendingOrder implements Serializable {
}
