/*
 * Runs a practice screen that shows one randomly chosen question from the training set and reveals
 * its stored answer on request. getQuestion resets the views and starts GetQuestionsTask, which
 * opens the database and reads the training rows off the UI thread. Back on the UI thread, the
 * task picks a random row, shows the decoded question, keeps the answer in mAnswer, and closes the
 * cursor and the connection. getAnswer then displays mAnswer, so it depends on a task having
 * finished first. onResume re-reads the background choice from the default shared preferences each
 * time the screen returns, and the ad view is resumed, paused and destroyed with the activity
 * lifecycle.
 */
package development.nk.quizfootball;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.Random;

//todo: oi erwthseis na mhn epanalambanontai 
public class TrainingActivity extends ActionBarActivity {

	private SharedPreferences sharedPref;
	/**
	 * The preference is stored as a string, for example "3". onResume parses it to 3 to pick the
	 * background.
	 */
	private String typeOfBack;
	private int typeOfBackInteger;

	Button btn_answer, btn_newquestion, btn_question;
	TextView training_question, training_answer, training_label;
	/**
	 * Written by GetQuestionsTask.onPostExecute and read by getAnswer. It stays null until the
	 * first question has loaded.
	 */
	public String mAnswer;

	// AD VARIABLES
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training);

		// AD
		// CREATE AND LOAD AD
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		ActionBar ab = getSupportActionBar(); // (KEFALIDA)
		ab.setTitle("Quiz Ελληνικού ποδοσφαίρου");
		ab.setSubtitle("developed by: Example Studio");
		ab.setHomeButtonEnabled(true);
		ab.setDisplayHomeAsUpEnabled(true);

		training_question = (TextView) findViewById(R.id.training_question);
		training_label = (TextView) findViewById(R.id.training_label);
		btn_question = (Button) findViewById(R.id.btn_question);
		btn_answer = (Button) findViewById(R.id.btn_answer);
		training_answer = (TextView) findViewById(R.id.training_answer);
		btn_newquestion = (Button) findViewById(R.id.btn_newquestion);
		
		// Runs after the layout and action bar are set up, so the options menu is inflated with
		// the overflow behaviour already forced.
		getOverflowMenu();
	}

	/**
	 * Hides the previous question, answer and follow-up buttons before the task starts, so a stale
	 * question or answer is not visible while the new row loads.
	 */
	public void getQuestion(View view) {
		btn_newquestion.setVisibility(View.GONE);
		training_answer.setVisibility(View.GONE);
		btn_answer.setVisibility(View.GONE);
		training_question.setVisibility(View.GONE);

		training_label.setVisibility(View.VISIBLE);
		btn_question.setVisibility(View.VISIBLE);

		// dohvatanje pitanja
		new GetQuestionsTask().execute((Object[]) null);
	}

	/**
	 * Shows whatever mAnswer holds at the moment of the call, meaning the answer of the most
	 * recently loaded question.
	 */
	public void getAnswer(View view) {
		btn_answer.setVisibility(View.GONE);
		training_answer.setText(mAnswer);
		training_answer.setVisibility(View.VISIBLE);
		btn_newquestion.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume the AdView.
		adView.resume();

		// Get back image preference.
		sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		typeOfBack = sharedPref.getString("list_preference", "1");
		// When no preference has been saved, the default "1" is used, which selects mainback.
		typeOfBackInteger = Integer.parseInt(typeOfBack);
		RelativeLayout relative_startup = (RelativeLayout) findViewById(R.id.relative_training);

		// Values outside 1 to 11 match no case and leave the layout's background as it is.
		switch (typeOfBackInteger) {
		// ΠΑΝΑΘΗΝΑΙΚΟΣ
		case 1:
			relative_startup.setBackgroundResource(R.drawable.mainback);
			break;
		// ΟΛΥΜΠΙΑΚΟΣ
		case 2:
			relative_startup.setBackgroundResource(R.drawable.mainback_oly);
			break;
		// ΠΑΝΑΙΤΩΛΙΚΟΣ
		case 3:
			relative_startup.setBackgroundResource(R.drawable.mainback_pana);
			break;
		// ΑΕΚ
		case 4:
			relative_startup.setBackgroundResource(R.drawable.mainback_aek);
			break;
		// ΠΑΟΚ
		case 5:
			relative_startup.setBackgroundResource(R.drawable.mainback_paok);
			break;
		// ΑΤΡΟΜΗΤΟΣ
		case 6:
			relative_startup.setBackgroundResource(R.drawable.mainback_atromitos);
			break;
		// ΑΡΗΣ
		case 7:
			relative_startup.setBackgroundResource(R.drawable.mainback_aris);
			break;
		// ΟΦΗ
		case 8:
			relative_startup.setBackgroundResource(R.drawable.mainback_ofi);
			break;
		// ΕΡΓΟΤΕΛΗΣ
		case 9:
			relative_startup.setBackgroundResource(R.drawable.mainback_ergotelis);
			break;
		// ΙΩΑΝΝΙΝΑ
		case 10:
			relative_startup.setBackgroundResource(R.drawable.mainback_giannena);
			break;
		// ΗΡΑΚΛΗΣ
		case 11:
			relative_startup.setBackgroundResource(R.drawable.mainback_iraklis);
			break;
		}
	}

	@Override
	public void onPause() {
		// Pause the AdView.
		adView.pause();

		// The ad is paused before the superclass call, mirroring onResume, where it is resumed
		// after super.onResume.
		super.onPause();
		Log.d("onPause", "onPause");
	}

	@Override
	public void onStop() {
		Log.d("TrainingActivity", "onStop");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		adView.destroy();
		// The AdView is destroyed before the superclass tears down the activity.
		super.onDestroy();
		Log.d("onDestroy", "onDestroy");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.training, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Home/Up button returns to the startup screen.
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			Intent intent = new Intent(TrainingActivity.this, StartupActivity.class);
			// If StartupActivity is already in the back stack, the activities above it are
			// cleared, so Up returns to that instance instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		
		return super.onOptionsItemSelected(item);

	}

	//OPEN SUPER PANO APO TA 3 STINDIAKA KOUMPIA
	private void getOverflowMenu() {

		// Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection, so
		// the device is treated as having no hardware menu key and the action bar shows its
		// overflow. Any reflection failure, such as getDeclaredField throwing NoSuchFieldException
		// when the field is absent, is caught and printed, and the default behaviour is kept.
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Dohvatanje pitanja
	private class GetQuestionsTask extends AsyncTask<Object, Object, Cursor> {
		/**
		 * Each getQuestion call creates a new task, so each question load opens and closes its own
		 * connector.
		 */
		DatabaseConnector databaseConnector = new DatabaseConnector(
				TrainingActivity.this);

		// broj pitanja
		private int countCategory;

		@Override
		protected Cursor doInBackground(Object... params) {
			databaseConnector.open();
			Log.d("GameplayMain AsyncTask1", "doInBackground");
			Cursor myCursor = databaseConnector.getAllQuestionsTraining();
			// The row count is read in the background and used in onPostExecute as the upper bound
			// for the random pick.
			countCategory = myCursor.getCount();
			return myCursor;
		}

		@Override
		protected void onPostExecute(Cursor result) {
			Log.i("onPostExecute", "countCategory= " + countCategory);

			Random r = new Random();
			// nextInt(count) returns 0 to count-1. For example, 40 rows yield a position from 0 to
			// 39, each a valid argument for moveToPosition.
			int randomQuestionNumber = r.nextInt(countCategory);
			Log.i("GameplayMain", "countCategory= " + countCategory);
			Log.i("GameplayMain", "Random number= " + randomQuestionNumber);
			result.moveToPosition(randomQuestionNumber);


			btn_question.setVisibility(View.GONE);
			training_label.setText("Απαντήστε στην παρακάτω ερώτηση: ");
			
			String mQuestion = result.getString(result
					.getColumnIndex("question"));
			// The question and the answer come from the same row, the one chosen above, so they
			// always belong together.
			mAnswer = result.getString(result.getColumnIndex("answer1right"));

			training_question.setText(Protection.decode(mQuestion, "PROTECTION_KEY_PLACEHOLDER"));

			training_question.setVisibility(View.VISIBLE);
			btn_answer.setVisibility(View.VISIBLE);

			// The values have already been copied into strings, so the cursor and then the
			// connection can be closed here without affecting what is displayed.
			if (result != null && !result.isClosed()) {
				result.close();
			}
			
			databaseConnector.close();
		}
	}

}
