/*
 * Inflates the activity_autosearch layout and keeps its AutoCompleteTextView in the autosearch
 * field once onCreate has set the content view.
 */
package in.fenterio.chemist.Chemist;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.R;

public class AutosearchActivity extends AppCompatActivity {
	AutoCompleteTextView autosearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autosearch);
		autosearch=findViewById(R.id.autosearch);
	}
}
