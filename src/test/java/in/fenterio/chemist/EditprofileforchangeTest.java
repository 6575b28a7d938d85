/*
 * Checks the profile-editing entries reached from each signed-in home. The chemist's order tracker
 * drawer opens Editprofileforchange with seven rows, and its Mobile row opens Mobilechanged. A
 * staff member's drawer opens editprofileforstaff with three rows, and its Name editor saves a new
 * name to the server. Emailchanged stores a multi-part address. With the flagtodetect preference
 * set to "1", the edit screen still lists seven rows. Each test starts from a reset server with
 * the chemist signed in.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import in.fenterio.chemist.chemist_staff.SearchChemistActivityforchemist;
import in.fenterio.chemist.server.AppTestRunner;
import in.fenterio.chemist.utils.Namechanged;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6: the chemist's order tracker drawer → Editprofileforchange and the staff home's → editprofileforstaff, whose rows open the field editors. */
@RunWith(AppTestRunner.class)
public class EditprofileforchangeTest {

    @Before
    public void signIn() throws Exception {
        // Reset comes first so the sign-in creates its state on an empty store.
        AppTestRunner.SERVER.reset();
        SignedInChemist.signIn();
    }

    /** Taps the row showing the text in the list, as a user does. */
    private static void tap(ListView list, String text) {
        // Compares String.valueOf of each item with the text and clicks the first match.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // A missing row fails the test here, naming the text, instead of clicking some other row.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void drawerOpensProfileEntries() {
        // Built without an intent, on the chemist signed in by the @Before step.
        OrderConnectionTrackerForChemistActivity tracker = Robolectric.buildActivity(OrderConnectionTrackerForChemistActivity.class).setup().get();
        tap(tracker.findViewById(R.id.left_drawer_list), "Edit Profile");
        Intent next = shadowOf(tracker).getNextStartedActivity();
        assertEquals(Editprofileforchange.class.getName(), next.getComponent().getClassName());

        Editprofileforchange edit = Robolectric.buildActivity(Editprofileforchange.class, next).setup().get();
        ListView entries = edit.findViewById(R.id.listview1);
        // Seven entries, checked before Mobile is tapped.
        assertEquals(7, entries.getCount());
        tap(entries, "Mobile");
        assertEquals(Mobilechanged.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** The staff member's home drawer → editprofileforstaff: name, mobile and password; a new name is stored. */
    @Test
    public void staffChangesHisNameFromHisEditProfile() throws Exception {
        // Role "5" with an email login makes FieldStaff use launcher row 3 and the email sign-in
        // screen.
        SearchChemistActivityforchemist home = FieldStaff.signIn(SearchChemistActivityforchemist.class, "staff@example.com", "staff123", "5").setup().get();
        // the drawer's header is position 0: Sync, Edit Profile, Sign out follow it
        shadowOf((ListView) home.findViewById(R.id.left_drawer)).performItemClick(2);
        // The drawer click must have started the staff edit screen, which is built from this
        // intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(editprofileforstaff.class.getName(), next.getComponent().getClassName());

        editprofileforstaff edit = Robolectric.buildActivity(editprofileforstaff.class, next).setup().get();
        ListView entries = edit.findViewById(R.id.listview1);
        // Joins the rows, each followed by a space, so the expected text checks both the row order
        // and the trailing space.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < entries.getCount(); i++) rows.append(entries.getItemAtPosition(i)).append(' ');
        assertEquals("Name Mobile Password ", rows.toString());
        tap(entries, "Name");
        Intent toName = shadowOf(edit).getNextStartedActivity();
        assertEquals(Namechanged.class.getName(), toName.getComponent().getClassName());
        Namechanged name = Robolectric.buildActivity(Namechanged.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.entername)).setText("AmitS");
        name.findViewById(R.id.Nameupdatebutton).performClick();
        // The update reaches the server in the background, so the toast is awaited before the
        // store is read.
        Await.until(() -> "Name has been updated".equals(ShadowToast.getTextOfLatestToast())); // the app's answer, before the test ends
        // The new name is read back from the accounts row with EMP_ID 202.
        assertEquals("AmitS", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", "202").get("FST_NAME").getAsString());
    }

    /** An address whose domain has a digit and several dotted parts is taken and stored. */
    @Test
    public void chemistChangesHisEmail() throws Exception {
        // Built directly, with no drawer navigation, on the chemist signed in by the @Before step.
        Emailchanged email = Robolectric.buildActivity(Emailchanged.class).setup().get();
        ((EditText) email.findViewById(R.id.enteremail)).setText("ravi@mail2.example.co.in");
        email.findViewById(R.id.Emailupdatebutton).performClick();
        Await.until(() -> "Email ID has been updated".equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the signed-in chemist's account row by SignedInChemist.USER_ID.
        assertEquals("ravi@mail2.example.co.in", AppTestRunner.SERVER.store().find("accounts", "EMP_ID", SignedInChemist.USER_ID).get("EMAIL_ID").getAsString());
    }

    @Test
    public void stockistLayoutHoldsTheSameEntries() {
        // commit() writes the flag synchronously, so the activity built next reads "1".
        RuntimeEnvironment.getApplication().getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).edit().putString("flagtodetect", "1").commit();
        Editprofileforchange edit = Robolectric.buildActivity(Editprofileforchange.class).setup().get();
        assertEquals(7, ((ListView) edit.findViewById(R.id.listview1)).getCount());
    }
}
