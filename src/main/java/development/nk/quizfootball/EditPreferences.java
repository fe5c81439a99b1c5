package development.nk.quizfootball;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen: the background (list_preference) and the sound effects
 * (parent_checkbox_preference_two), kept in the default SharedPreferences that the screens read.
 */
public class EditPreferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
