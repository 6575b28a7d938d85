package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import in.fenterio.chemist.Deliveryperson.Register_deliveryperson;
import in.fenterio.chemist.Salesperson.Register_salesperson;
import in.fenterio.chemist.server.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J5 as far as the tree carries it: Recognition_Activity → Person_identifier → the sales or
 * delivery person's form → MainActivity (waits for the owner's approval).
 */
@RunWith(AppTestRunner.class)
public class Person_identifierTest {

    @Before
    public void seed() throws Exception {
        AppTestRunner.SERVER.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Picks Stockist on Recognition_Activity, then the role on Person_identifier; returns the form's intent. */
    private static Intent pick(int role) {
        Recognition_Activity recognition = Robolectric.buildActivity(Recognition_Activity.class).setup().get();
        recognition.findViewById(R.id.tvStockist).performClick();
        Person_identifier identifier = Robolectric.buildActivity(Person_identifier.class,
                shadowOf(recognition).getNextStartedActivity()).setup().get();
        ((RadioButton) identifier.findViewById(role)).setChecked(true);
        identifier.findViewById(R.id.tvNextButton).performClick();
        return shadowOf(identifier).getNextStartedActivity();
    }

    private static void fill(android.app.Activity form) {
        ((EditText) form.findViewById(R.id.etName)).setText("Ravi Pawar");
        ((EditText) form.findViewById(R.id.etOwnerPhoneName)).setText("9000000001");
        ((EditText) form.findViewById(R.id.etOwnPhoneName)).setText("9000000088");
        ((EditText) form.findViewById(R.id.etcreatepassword)).setText("ravi123");
    }

    @Test
    public void deliveryPersonFormGoesOnToWaitForApproval() {
        Intent formIntent = pick(R.id.rbDeliveryPerson);
        assertEquals(Register_deliveryperson.class.getName(), formIntent.getComponent().getClassName());
        Register_deliveryperson form = Robolectric.buildActivity(Register_deliveryperson.class, formIntent).setup().get();
        fill(form);
        form.findViewById(R.id.buttonNextRegister).performClick();

        Intent waiting = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("3", waiting.getStringExtra("Flag"));
        assertEquals("9000000001", waiting.getStringExtra("mobile"));
        Robolectric.buildActivity(MainActivity.class, waiting).setup();
    }

    @Test
    public void salesPersonFormTakesTheDetails() {
        Intent formIntent = pick(R.id.rbSalesPerson);
        Register_salesperson form = Robolectric.buildActivity(Register_salesperson.class, formIntent).setup().get();
        fill(form);
        form.findViewById(R.id.buttonNextRegister).performClick();
        assertEquals("Thank You!", ShadowToast.getTextOfLatestToast());
    }
}
