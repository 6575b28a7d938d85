/*
 * Declares an activity with no members of its own, so all its behaviour comes from
 * AppCompatActivity.
 */
package in.fenterio.chemist;

import androidx.appcompat.app.AppCompatActivity;

public class RegistrationNotificationActivity extends AppCompatActivity {
}
