/*
 * Covers registration. registerScreen opens SignIn with a role type, accepts the terms and builds
 * Register from the intent the Register button starts. registerChemist and
 * registerStockistDealingIn then fill the form's three pages in order, pressing Next between pages
 * and Done at the end. The stockist path also ticks companies in a dialog and attaches one
 * generated JPEG to three document fields. Tests wait for the screen the app starts next, skipping
 * lat_long_service starts, and then check toasts, shared preferences and the account, organisation
 * and company rows on the test server.
 */
package in.fenterio.chemist.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Await;
import in.fenterio.chemist.R;
import in.fenterio.chemist.library.SmoothCheckBox;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4: SignIn "Register" → Register (three pages) → ownerRegistration. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    static {
        // Retrofit delivers enqueue callbacks on the main thread, as on a device, only when it sees Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The application, kept for its shared preferences, cache directory and permission grants.
     */
    private Application app;

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        app = RuntimeEnvironment.getApplication();
        // Location permission is granted before any screen opens, in every test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Opens the form the way SignIn's Register button does (terms accepted). */
    private Register registerScreen(String type) {
        SignIn signIn = Robolectric.buildActivity(SignIn.class, new Intent().putExtra("Type", type)).setup().get();
        ((SmoothCheckBox) signIn.findViewById(R.id.cbtermsandcondition)).setChecked(true);
        signIn.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        // The Register button only records an intent; the form is built from it once it is
        // confirmed to target Register.
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Register.class, next).setup().get();
    }

    /**
     * Casts to EditText, so an id of another view type throws.
     */
    private static void type(Register r, int id, String text) {
        ((EditText) r.findViewById(id)).setText(text);
    }

    /** Fills the three pages of the chemist form and presses Done. */
    private static void registerChemist(Register r, String mobile) {
        type(r, R.id.et_shop_name, "Sai Medical");
        type(r, R.id.et_email, "sai@example.com");
        type(r, R.id.et_mobile_no, mobile);
        type(r, R.id.et_password_reg, "sai123");
        type(r, R.id.et_confirmpassword_reg, "sai123");
        // Order matters here: page one is filled, then Next, page two, Next, and finally the
        // licence field and Done.
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_address_reg, "12 MG Road");
        type(r, R.id.et_city_reg, "Pune");
        type(r, R.id.et_state_reg, "Maharashtra");
        type(r, R.id.et_pincode_reg, "411001");
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_drug_lic, "MH-PZ-1234");
        r.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void newChemistIsRegisteredAndLandsOnChemistHome() {
        Register r = registerScreen("Chemist");
        registerChemist(r, "9000000077");

        Intent[] home = new Intent[1];
        // getNextStartedActivity removes each intent it returns. The loop therefore discards
        // lat_long_service starts and stops at the first other screen, which home[0] keeps for the
        // asserts.
        Await.until(() -> (home[0] = shadowOf(r).getNextStartedActivity()) != null
                && !home[0].getComponent().getClassName().endsWith("lat_long_service"));
        assertEquals(ChemistMainActivity.class.getName(), home[0].getComponent().getClassName());
        JsonObject account = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000077");
        assertNotNull(account);
        assertEquals("CHEMIST", account.get("ROLE").getAsString());
        // The user_id saved under zomed_pref must be the new account's EMP_ID.
        assertEquals(account.get("EMP_ID").getAsString(),
                app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("user_id", ""));
    }

    @Test
    public void registeredMobileIsRefusedWithTheServersMessage() {
        Register r = registerScreen("Chemist");
        // 9000000002 already belongs to the chemist that SignInTest signs in with, so the server
        // refuses it.
        registerChemist(r, "9000000002");

        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number or email is already registered", ShadowToast.getTextOfLatestToast());
        // A refused registration must not leave the app marked as logged in.
        assertFalse(app.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
    }

    /** Taps the upload icon at the end of a field, picks "Gallery" and returns a picture. */
    private static void attachPicture(Register r, int field, File picture) {
        View v = r.findViewById(field);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x = the view's right edge and y = 1 lands on the icon at the end of the
        // field; the down time and event time are both now.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.getRight(), 1, 0));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the options dialog is Gallery. Clicking it starts the picker intent that is
        // read next.
        shadowOf(options.getListView()).performItemClick(1);
        Intent pick = shadowOf(r).getNextStartedActivity();
        // Answers that pick with RESULT_OK and the file's URI, as a gallery would.
        shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Fills the stockist's form, ticks the companies at these rows of the list in turn, and sends it. */
    private Register registerStockistDealingIn(int... companyRows) throws Exception {
        // Storage and camera permissions are granted only on the stockist path, the one that
        // attaches pictures.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picture = new File(app.getCacheDir(), "licence.jpg");
        // try-with-resources closes the stream, so the 40×30 JPEG at quality 90 is complete on
        // disk before any screen reads it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Register r = registerScreen("Stockist");
        type(r, R.id.et_shop_name, "Shree Pharma");
        type(r, R.id.et_email, "shree@example.com");
        type(r, R.id.et_mobile_no, "9000000066");
        type(r, R.id.et_password_reg, "shree123");
        type(r, R.id.et_confirmpassword_reg, "shree123");
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_address_reg, "4 Station Road");
        type(r, R.id.et_city_reg, "Nashik");
        type(r, R.id.et_state_reg, "Maharashtra");
        type(r, R.id.et_pincode_reg, "422001");
        // Only the stockist form has covered pincodes; here it is the shop's own pincode.
        type(r, R.id.et_pincode_covered_reg, "422001");
        // the companies it deals in, from the list getManufacture filled
        Await.until(() -> ((RecyclerView) Register.companyDialog.findViewById(R.id.lvProducts)).getAdapter() != null);
        // A touch down on the company field opens Register.companyDialog, whose list the wait
        // above saw get an adapter.
        r.findViewById(R.id.actv_companyname_reg).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        RecyclerView companies = (RecyclerView) Register.companyDialog.findViewById(R.id.lvProducts);
        // The dialog's list is laid out in a 1000×1000 box so its rows exist as children.
        // getChildAt indexes these laid-out rows, so each requested row must be among them.
        companies.measure(1000, 1000);
        companies.layout(0, 0, 1000, 1000);
        for (int row : companyRows) {
            ((CheckBox) companies.getChildAt(row).findViewById(R.id.checkbox)).performClick();
            companies.measure(1000, 1000); // the rebind that records the choice
            companies.layout(0, 0, 1000, 1000);
        }
        // Leaves page two only after every tick has been recorded.
        r.findViewById(R.id.btn_next).performClick();
        type(r, R.id.et_gst_no, "27ABCDE1234F1Z5");
        type(r, R.id.et_pan_no, "ABCDE1234F");
        type(r, R.id.et_drug_lic, "MH-NS-777");
        // Each of the three document fields gets the same picture through its own upload icon.
        attachPicture(r, R.id.et_gst_no, picture);
        attachPicture(r, R.id.et_pan_no, picture);
        attachPicture(r, R.id.et_drug_lic, picture);
        r.findViewById(R.id.btn_done).performClick();
        // Returns without waiting; callers wait for the server's answer themselves.
        return r;
    }

    @Test
    public void newStockistSendsItsDocumentsAndWaitsForVerification() throws Exception {
        Register r = registerStockistDealingIn(0);

        Intent[] next = new Intent[1];
        Await.until(() -> (next[0] = shadowOf(r).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith("lat_long_service"));
        // A new stockist is not signed in, and the app goes back to the role picker.
        assertEquals(SelectLoginType.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Authentication is under verification", ShadowToast.getTextOfLatestToast());
        JsonObject account = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000066");
        assertEquals("PENDING", account.get("STATUS").getAsString());
        JsonObject org = AppTestRunner.SERVER.store().find("organisations", "ORG_ID", account.get("ORG_ID").getAsString());
        // A non-empty drug licence image URL shows the attached picture reached the organisation
        // row.
        assertFalse(org.get("DRUG_LIC_IMAGE_URL").getAsString().isEmpty());
    }

    @Test
    public void stockistKeepsACompanyWhoseIdIsPartOfAnotherChosenId() throws Exception {
        // Adds a company with id 12, so that one chosen id, 1, is contained in another, 12.
        JsonObject zenith = new JsonObject();
        zenith.addProperty("MANUFCTR_ID", "12");
        zenith.addProperty("COMPANY_NAME", "Zenith Pharma");
        AppTestRunner.SERVER.store().insert("manufacturers", zenith);
        // Zenith Pharma (id 12) first, then Sunrise Pharma (id 1)
        registerStockistDealingIn(4, 0);

        Await.until(() -> "Authentication is under verification".equals(ShadowToast.getTextOfLatestToast())); // answered here, not in the next test
        String org = AppTestRunner.SERVER.store().find("accounts", "MOBILE", "9000000066").get("ORG_ID").getAsString();
        // TreeSet sorts the ids as strings, so the result prints as [1, 12] whatever order the
        // rows were stored in. Both ids must be present.
        Set<String> dealtIn = new TreeSet<>();
        for (JsonObject m : AppTestRunner.SERVER.store().where("org_manufacturers", "ORG_ID", org)) {
            dealtIn.add(m.get("MANUFCTR_ID").getAsString());
        }
        assertEquals("[1, 12]", dealtIn.toString());
    }

    @Test
    public void olderFormsShowTheirFields() {
        // Two older forms are built in turn, and each must show both the name and the
        // create-password fields. isShown is false if the view or any of its ancestors is hidden.
        for (Activity form : new Activity[] {Robolectric.buildActivity(RegisterUserActivity.class).setup().get(),
                Robolectric.buildActivity(SalesPersonActivity.class).setup().get()}) {
            assertTrue(form.findViewById(R.id.etName).isShown());
            assertTrue(form.findViewById(R.id.etcreatepassword).isShown());
        }
    }
}
