/*
 * Empty activity: it adds nothing to the AppCompatActivity it extends.
 */
package in.fenterio.chemist;

import androidx.appcompat.app.AppCompatActivity;

public class Addtocartsave extends AppCompatActivity {
}
