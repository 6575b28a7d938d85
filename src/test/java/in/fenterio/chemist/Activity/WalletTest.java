package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.Finger;
import in.fenterio.chemist.SignedInChemist;
import in.fenterio.chemist.StockistSession;
import in.fenterio.chemist.Chemist.OfflinesoldprdlistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Redeem_Details;
import in.fenterio.chemist.redeemchicelistActivity;
import in.fenterio.chemist.wallet_transaction.Redeemed_Fragment;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J17: the chemist's reward wallet shows the balance and redeems a voucher; a redemption above the balance is refused. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WalletTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        // 150 points credited to the chemist's organisation
        AppTestRunner.SERVER.store().insert("wallet_ledger", credit("150"));
        SignedInChemist.signIn();
    }

    private static JsonObject credit(String points) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", "1"); r.addProperty("ORG_ID", "2001"); r.addProperty("EMP_ID", "201");
        r.addProperty("KIND", "WELCOME"); r.addProperty("POINTS", points); r.addProperty("STATUS", "CREDITED");
        r.addProperty("DETAIL", "Welcome gift"); r.addProperty("CREATED", "2026-12-01 10:00:00");
        return r;
    }

    private Wallet open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Wallet.class).putExtra("textvalue", "0");
        Wallet w = Robolectric.buildActivity(Wallet.class, i).setup().get();
        TextView points = w.findViewById(R.id.points);
        Await.until(() -> points.getText().length() > 0);
        return w;
    }

    /** Opens Select Voucher, checks the offer in row {@code row} and returns the dialog. */
    private Dialog selectVoucher(Wallet w, int row) {
        w.findViewById(R.id.redeem_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recyclerview);
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        ((RadioButton) h.itemView.findViewById(R.id.checkbox)).setChecked(true);
        return d;
    }

    @Test
    public void redeemsVoucherAgainstBalance() {
        Wallet w = open();
        assertEquals("150", ((TextView) w.findViewById(R.id.points)).getText().toString());

        Dialog d = selectVoucher(w, 0); // Gift voucher worth Rs 100, options Shopping / Fuel voucher
        RecyclerView list = d.findViewById(R.id.recyclerview);
        Spinner options = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sp_list);
        options.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((Button) d.findViewById(R.id.redeem_btn)).performClick();

        Await.until(() -> "100 points redeemed successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = AppTestRunner.SERVER.store().find("wallet_ledger", "STATUS", "REDEEMED");
        assertEquals("100", row.get("POINTS").getAsString());
        assertEquals("1", row.get("OPTION_ID").getAsString());
        Await.until(() -> "50".equals(((TextView) w.findViewById(R.id.points)).getText().toString()));

        Redeem_Details r = redeemDetails(w);
        TextView text = r.findViewById(R.id.redeemdetails_tv);
        Await.until(() -> text.getText().length() > 0);
        assertEquals("100 points: Gift voucher worth Rs 100 - Shopping voucher", text.getText().toString());
    }

    /** View transactions → Redeemed tab → the one redemption's Redeem_Details. */
    private static Redeem_Details redeemDetails(Wallet w) {
        TextView points = w.findViewById(R.id.points);
        Await.until(() -> points.getText().length() > 0); // the wallet's answer, with its transactions, is in
        w.findViewById(R.id.transaction_history_tv).performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(WalletTransactions.class.getName(), next.getComponent().getClassName());
        WalletTransactions t = Robolectric.buildActivity(WalletTransactions.class, next).setup().get();
        ((ViewPager) t.findViewById(R.id.viewpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        RecyclerView redeemed = null;
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            if (f instanceof Redeemed_Fragment) redeemed = f.getView().findViewById(R.id.transaction_rcv);
        }
        layout(redeemed);
        assertEquals(1, redeemed.getAdapter().getItemCount());
        redeemed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(t).getNextStartedActivity();
        return Robolectric.buildActivity(Redeem_Details.class, details).setup().get();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ShadowLooper.idleMainLooper();
    }

    /** Signs in stockist 101 with 300 points, redeems them as free goods and opens his sold-goods list. */
    private OfflinesoldprdlistActivity openStockistSoldGoods() throws Exception {
        JsonObject points = credit("300");
        points.addProperty("ID", "2"); points.addProperty("ORG_ID", "1001"); points.addProperty("EMP_ID", "101");
        AppTestRunner.SERVER.store().insert("wallet_ledger", points);
        StockistSession.signIn("9000000001", "stock123");
        Wallet w = open();
        Dialog d = selectVoucher(w, 1); // Free goods worth Rs 250
        ((Button) d.findViewById(R.id.redeem_btn)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtcancel).performClick(); // PROCEED
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(w).getNextStartedActivity()) != null);
        OfflinesoldprdlistActivity sold = Robolectric.buildActivity(OfflinesoldprdlistActivity.class, next[0]).setup().get();
        return sold;
    }

    /** A stockist's free goods come from his sold stock: the list shows it, and a row's Scheme link opens that row's scheme. */
    @Test
    public void stockistSoldGoodsRowOpensItsScheme() throws Exception {
        OfflinesoldprdlistActivity sold = openStockistSoldGoods();
        RecyclerView rows = sold.findViewById(R.id.lvProducts);
        Finger.tap(sold, row(rows, "Parasun 500 Tablet").findViewById(R.id.tvscheme));
        assertEquals("Buy 10 get 1 free", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_description)).getText().toString());
    }

    /** A product checked in the stockist's sold goods stays the only checked one after a search: Vitasun C (id 11) is not Parasun 500 (id 1). */
    @Test
    public void stockistSoldGoodsSearchKeepsOnlyTheCheckedProduct() throws Exception {
        OfflinesoldprdlistActivity sold = openStockistSoldGoods();
        RecyclerView rows = sold.findViewById(R.id.lvProducts);
        // the adapter renumbers the check's id: reach it by place
        ((android.view.ViewGroup) row(rows, "Parasun 500 Tablet")).getChildAt(5).performClick();
        RecyclerView.Adapter<?> before = rows.getAdapter();
        ((TextView) sold.findViewById(R.id.spnrSearchMedicine)).setText("sun");
        Await.until(() -> rows.getAdapter() != before);
        layout(rows);
        assertEquals(View.VISIBLE, row(rows, "Parasun 500 Tablet").findViewById(R.id.et_qty).getVisibility());
        assertEquals(View.GONE, row(rows, "Vitasun C Tablet").findViewById(R.id.et_qty).getVisibility());
    }

    private static View row(RecyclerView rows, String product) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvProductName);
            if (name.getText().toString().equals(product)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row of " + product);
    }

    @Test
    public void freeGoodsRedeemTwoProductsListedWithTheirTotals() {
        redeemchicelistActivity c = freeGoodsList();
        RecyclerView products = c.findViewById(R.id.lvProducts);
        assertEquals(3, products.getAdapter().getItemCount());

        // a product without an image opens its details (its row in the chemist's product table, as the dashboard stores it)
        in.fenterio.chemist.DBAdapter.open().execSQL("insert into gst_tbl_product_master(product_id, product_name, msp, images)"
                + " values ('2', 'Ibusun 400 Tablet', '42.00', '')");
        layout(products);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_productdetail).performClick();
        in.fenterio.chemist.Miljon.Product_infoActivity info = Robolectric.buildActivity(in.fenterio.chemist.Miljon.Product_infoActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        assertEquals("Ibusun 400 Tablet", ((TextView) info.findViewById(R.id.tv_productname)).getText().toString());

        // two of each of the first two products (Ibusun 400 at 42, Parasun 500 at 30): 144 of 250
        twoOfEachOfTheFirstTwo(products);
        c.findViewById(R.id.btnsubmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtcancel).performClick(); // keep the order at 144
        Intent[] wallet = new Intent[1];
        Await.until(() -> (wallet[0] = shadowOf(c).getNextStartedActivity()) != null);
        Redeem_Details r = redeemDetails(Robolectric.buildActivity(Wallet.class, wallet[0]).setup().get());
        TextView qty = r.findViewById(R.id.tv_totalqty);
        Await.until(() -> qty.getText().length() > 0);
        assertEquals("4", qty.getText().toString());
        assertEquals("144.00", ((TextView) r.findViewById(R.id.tv_totalprice)).getText().toString());
        RecyclerView lines = r.findViewById(R.id.rv_redeem_details);
        layout(lines);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("Parasun 500 Tablet", ((TextView) lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pname)).getText().toString());
    }

    /** With 300 points, redeems the free goods voucher worth Rs 250 and opens the list of products to pick from. */
    private redeemchicelistActivity freeGoodsList() {
        JsonObject more = credit("150");
        more.addProperty("ID", "2");
        AppTestRunner.SERVER.store().insert("wallet_ledger", more); // 300 points
        Wallet w = open();
        Dialog d = selectVoucher(w, 1); // Free goods worth Rs 250, option Free Goods
        RecyclerView list = d.findViewById(R.id.recyclerview);
        ((Spinner) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sp_list)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((Button) d.findViewById(R.id.redeem_btn)).performClick();
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(w).getNextStartedActivity()) != null);
        assertEquals(redeemchicelistActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(redeemchicelistActivity.class, next[0]).setup().get();
    }

    /** Ticks the first two products of the list and picks a quantity of two for each. */
    private static void twoOfEachOfTheFirstTwo(RecyclerView products) {
        for (int row = 0; row < 2; row++) {
            layout(products);
            android.view.View item = products.findViewHolderForAdapterPosition(row).itemView;
            // the adapter renumbers the check image's and the spinner's ids: reach them by place
            ((android.view.ViewGroup) item.findViewById(R.id.LTcheckbox)).getChildAt(0).performClick();
            android.view.ViewGroup all = (android.view.ViewGroup) item;
            ((Spinner) all.getChildAt(all.getChildCount() - 1)).setSelection(2);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Two free goods of one MRP: the total counts the quantities of both. */
    @Test
    public void freeGoodsOfTheSameMrpBothCountInTheTotal() {
        AppTestRunner.SERVER.store().find("products", "PRODUCT_ID", "1").addProperty("MSP", "42.00"); // Parasun 500 at Ibusun 400's MRP
        redeemchicelistActivity c = freeGoodsList();
        // two of each of the first two products, both at 42: 168 of 250
        twoOfEachOfTheFirstTwo(c.findViewById(R.id.lvProducts));
        assertEquals("168.0", ((TextView) c.findViewById(R.id.txtmrpshowvalue)).getText().toString());
    }

    @Test
    public void homeOpensTheWalletWithTheChosenOffersText() {
        AppTestRunner.SERVER.store().insert("selected_offers", com.google.gson.JsonParser.parseString(
                "{\"ORG_ID\": \"2001\", \"RDM_ID\": \"3\", \"CREATED_BY\": \"201\", \"CREATED\": \"2026-12-01 10:00:00\"}").getAsJsonObject());
        ChemistMainActivity home = Robolectric.buildActivity(ChemistMainActivity.class).setup().get();
        Await.until(() -> home.findViewById(R.id.ll_wallet) != null);
        Finger.tap(home, home.findViewById(R.id.ll_wallet));
        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        Wallet w = Robolectric.buildActivity(Wallet.class, next[0]).setup().get();
        assertEquals("Weekend trip to Goa", ((TextView) w.findViewById(R.id.tv_dreamdestination)).getText().toString());
    }

    @Test
    public void redemptionAboveBalanceIsRefused() {
        Wallet w = open();
        Dialog d = selectVoucher(w, 1); // Free goods worth Rs 250 (minimum 250) against 150 points
        ((Button) d.findViewById(R.id.redeem_btn)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Insufficient Balance to redeem points", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestRunner.SERVER.store().where("wallet_ledger", "STATUS", "REDEEMED").isEmpty());
    }
}
