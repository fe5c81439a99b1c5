/*
 * Main menu screen of the quiz: it sets a background chosen in the preferences, opens other
 * screens after a fade-in on the pressed button, and handles sign-in to Google Play Games. On each
 * resume, seven background tasks read the best score per category from the local database and save
 * them as strings in the "QuizFootballTopScores" preferences file. pushScoreToLeaderboards reads
 * those saved strings and, when the Games client is connected, submits each one to its
 * leaderboard. The sign-in flags mSignInClicked and mResolvingConnectionFailure are shared by
 * onClick, onConnectionFailed and onActivityResult.
 */
package development.nk.quizfootball;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.lang.reflect.Field;

/**
 * The activity is its own listener for the Games client callbacks, for the menu-button fade
 * animation and for the sign-in and sign-out buttons, so all these events arrive in the methods
 * below.
 */
public class StartupActivity extends AppCompatActivity implements

        GoogleApiClient.ConnectionCallbacks,

        GoogleApiClient.OnConnectionFailedListener,

        Animation.AnimationListener,

        View.OnClickListener {
    public static int REQUEST_ACHIEVEMENTS = 1001;
    public static int REQUEST_LEADERBOARDS = 2001;

    public static final String myName = "samplestudio";

    // Request code used to invoke sign in user interactions.
    private static final int RC_SIGN_IN = 9001;

    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;

    // Are we currently resolving a connection failure?
    private boolean mResolvingConnectionFailure = false;

    // Has the user clicked the sign-in button?
    private boolean mSignInClicked = false;

    // Set to true to automatically start the sign in flow when the Activity starts.
    // Set to false to require the user to click the button in order to sign in.
    private boolean mAutoStartSignInFlow = false;

    /**
     * One fade-in animation is shared by every menu button; onAnimationEnd compares against this
     * instance to decide when to open the pending screen.
     */
    Animation animFadein;
    Animation animFadeout;

    private Button btn_startnewgame, btn_training, btn_options, btn_scores, btn_scores_online, btn_help;

    /**
     * Raw preference string and its parsed number; only the number drives the background switch in
     * onResume.
     */
    private String typeOfBack;
    private int typeOfBackInteger;

    /**
     * Screen chosen by the last menu button: set just before the fade starts, opened when it ends,
     * and cleared on each resume.
     */
    private Intent myIntent;

    private static final int RC_RESOLVE = 5000;

    /**
     * Request code for the leaderboard list screen; onActivityResult acts only on RC_SIGN_IN, so
     * results under this code are ignored.
     */
    private static final int RC_UNUSED = 5001;

    private static final String TAG = "StartupActivity";

    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

    /**
     * Latest top scores as read from the database by GetTopScoresTask, kept as the strings the
     * cursor returns; each stays null until its task finds a row.
     */
    public String myTopScore = null;
    public String myScoreChampion = null;
    public String myScoreTeams = null;
    public String myScorePlayers = null;
    public String myScoreEurope = null;
    public String myScoreNational = null;
    public String myScoreInternational = null;

    /**
     * Default preferences, loaded on each resume to pick the background; this is a different store
     * from the top-score preferences file.
     */
    SharedPreferences sharedPref = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Create the Google Api Client with access to Games

        mGoogleApiClient = new GoogleApiClient.Builder(this)

                .addConnectionCallbacks(this)

                .addOnConnectionFailedListener(this)

                .addApi(Games.API).addScope(Games.SCOPE_GAMES)

                .build();


        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_startup);

        // Set up the Sign-in button click handlers
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        // Start in the signed-out state; nothing here or in onStart connects the client, so
        // sign-in begins only when the user presses the sign-in button.
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);

        findViewById(R.id.sign_out_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);


        // Set the action bar title, then hide the action bar.
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so both uses are
        // guarded.
        if (ab != null) {
            ab.setTitle(getResources().getString(R.string.gameplayactivity_name));
        }


        if (ab != null) {
            ab.hide();
        }

        getOverflowMenu();

        Log.i(TAG, "ONCREATE -i");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        //ACCESS SHARED PREFERENCES
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The background choice is stored as a string; the default "1" gives the plain main
        // background on first run.
        typeOfBack = sharedPref.getString("list_preference", "1");
        typeOfBackInteger = Integer.parseInt(typeOfBack);

        //Type of back
        RelativeLayout relative_startup = (RelativeLayout) findViewById(R.id.relative_startup);
        // Values 1 to 11 each map to one background drawable; for example "4" parses to 4 and sets
        // mainback_aek. Any other number leaves the background from the layout unchanged.
        switch (typeOfBackInteger) {
            case 1:
                relative_startup.setBackgroundResource(R.drawable.mainback);
                break;
            case 2:
                relative_startup.setBackgroundResource(R.drawable.mainback_oly);
                break;
            case 3:
                relative_startup.setBackgroundResource(R.drawable.mainback_pana);
                break;
            case 4:
                relative_startup.setBackgroundResource(R.drawable.mainback_aek);
                break;
            case 5:
                relative_startup.setBackgroundResource(R.drawable.mainback_paok);
                break;
            case 6:
                relative_startup.setBackgroundResource(R.drawable.mainback_atromitos);
                break;
            case 7:
                relative_startup.setBackgroundResource(R.drawable.mainback_aris);
                break;
            case 8:
                relative_startup.setBackgroundResource(R.drawable.mainback_ofi);
                break;
            case 9:
                relative_startup.setBackgroundResource(R.drawable.mainback_ergotelis);
                break;
            case 10:
                relative_startup.setBackgroundResource(R.drawable.mainback_giannena);
                break;
            case 11:
                relative_startup.setBackgroundResource(R.drawable.mainback_iraklis);
                break;
        }

        // Drops any target left from a previous visit, so the next fade opens only what the user
        // picks now.
        myIntent = null;

        // Buttons are looked up again on each resume; the click handlers below start the fade on
        // these references.
        btn_startnewgame = (Button) findViewById(R.id.btn_startnewgame);

        btn_training = (Button) findViewById(R.id.btn_training);

        btn_options = (Button) findViewById(R.id.btn_options);

        btn_scores = (Button) findViewById(R.id.btn_scores);

        btn_scores_online = (Button) findViewById(R.id.btn_scores_online);

        btn_help = (Button) findViewById(R.id.btn_help);

        //FADE IN
        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Registering the activity as listener is what links the end of the fade to startActivity
        // in onAnimationEnd.
        animFadein.setAnimationListener(this);

        //get top scores
        new GetTopScoresTask().execute(0);
        // Each call uses a new instance because an AsyncTask runs only once; the argument 0 to 6
        // selects the column and preference key in onPostExecute. execute returns at once and
        // onPostExecute runs later on the main thread, so the push at the end of this method reads
        // values saved on earlier visits; onConnected pushes again after sign-in.
        new GetTopScoresTask().execute(1);
        new GetTopScoresTask().execute(2);
        new GetTopScoresTask().execute(3);
        new GetTopScoresTask().execute(4);
        new GetTopScoresTask().execute(5);
        new GetTopScoresTask().execute(6);

        // submit new high score to leaderboards
        pushScoreToLeaderboards();
    }


    // Are we currently signed in?
    private boolean isSignedIn() {
        // Gates every Games call in this class: showing leaderboards and submitting scores.
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }




    /**
     * Each menu handler follows the same order: set myIntent, then start the fade on its own
     * button; the screen opens only when onAnimationEnd fires.
     */
    public void startNewGame(View view) {
        myIntent = null;
        myIntent = new Intent(this, GameplayMain.class);
        btn_startnewgame.startAnimation(animFadein);
    }

    public void training(View view) {
        myIntent = null;
        myIntent = new Intent(this, TrainingActivity.class);
        btn_training.startAnimation(animFadein);
    }

    public void options(View view) {
        myIntent = null;
        myIntent = new Intent(this, EditPreferences.class);
        btn_options.startAnimation(animFadein);
    }

    public void scores(View view) {
        myIntent = null;
        myIntent = new Intent(this, ScoreActivity.class);
        btn_scores.startAnimation(animFadein);
    }

    public void scoresOnline(View view) {
        Log.d(TAG, "scoresOnline");

        // Without a connected client the leaderboard intent cannot be built, so a simple dialog
        // says leaderboards are unavailable instead.
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                    mGoogleApiClient), RC_UNUSED);
        } else {
            BaseGameUtils.makeSimpleDialog(this, getString(R.string.leaderboards_not_available)).show();
        }
    }

    public void help(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the help text closes only through its one button, whose handler does
        // nothing beyond the default dismiss.
        builder.setMessage(R.string.help_text)
                .setCancelable(false)
                .setPositiveButton(R.string.exit_return, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //go return
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Force the overflow menu to show even on devices with a hardware menu key
    private void getOverflowMenu() {

        // Reflection clears the private static sHasPermanentMenuKey flag of ViewConfiguration, so
        // the framework acts as if no hardware menu key exists and shows the overflow button. Any
        // failure, such as the field not existing on a platform version, is caught and only
        // printed, leaving the menu as it was.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // show confirmation dialog before finish() like this.
        AlertDialog.Builder builderExit = new AlertDialog.Builder(this);
        // Back does not close the screen directly; only the positive button calls finish, while
        // the negative one just dismisses the dialog.
        builderExit.setMessage(R.string.exit_app);
        builderExit.setPositiveButton(R.string.exit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builderExit.setNegativeButton(R.string.stay,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //stay
                    }
                });
        builderExit.create();
        builderExit.show();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the shared fade-in triggers navigation; myIntent was set by the button handler that
        // started it.
        if (animation == animFadein) {
            startActivity(myIntent);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override

    public void onConnected(Bundle bundle) {

        // The player is signed in. Hide the sign-in button and allow the

        // player to proceed.

        Log.d(TAG, "onConnected() called. Sign in successful!");


        // Switch to the signed-in layout: sign-in button hidden, label text replaced, sign-out
        // button shown.
        findViewById(R.id.sign_in_button).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.sign_in_label))
                .setText("\u0395\u03af\u03c3\u03b1\u03b9 \u03c3\u03c5\u03bd\u03b4\u03b5\u03b4\u03b5\u03bc\u03ad\u03bd\u03bf\u03c2 \u03bc\u03b5 Google.");

        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);

        if (!mOutbox.isEmpty()) {

        }


        // Scores are not submitted at resume while the client is not connected, so they are
        // submitted now that it is.
        pushScoreToLeaderboards();

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        // Reconnect at once; success or failure comes back through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }


    @Override

    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Attempt to resolve the failure
        Log.d(TAG, "onConnectionFailed(): attempting to resolve");

        Log.i(TAG, "onConnectionFailed:" + connectionResult.getErrorCode() + "," + connectionResult.getErrorMessage());

        // While a resolution screen is open, further failures are ignored, so only one resolution
        // runs at a time; onActivityResult clears this flag.
        if (mResolvingConnectionFailure) {

            // Ignore if it's already resolving the connection failure.

            Log.d(TAG, "onConnectionFailed(): already resolving");

            return;

        }


        // Only a user-started attempt, or the auto-start flag, opens a resolution; both flags are
        // cleared first, so one click gives at most one attempt.
        if (mSignInClicked || mAutoStartSignInFlow) {

            mAutoStartSignInFlow = false;

            mSignInClicked = false;

            mResolvingConnectionFailure = true;


            // Attempt to resolve the connection failure using BaseGameUtils.

            if (!BaseGameUtils.resolveConnectionFailure(this,

                    mGoogleApiClient, connectionResult,

                    RC_SIGN_IN, "Sign in error")) {

                // BaseGameUtils could not start a resolution, so the flag is reset and a later
                // click can try again; otherwise it stays set until onActivityResult.
                mResolvingConnectionFailure = false;

            }

        }


        // Sign in has failed here so show the login button
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.sign_in_label))
                .setText("Συνδέσου με Google και μοιράσου τα σκορ σου με τους φίλους σου και όλο τον κόσμο.");


        // Hide the sign out button.
        findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disconnect only if connected
        Log.e(TAG, "onDestroy");
        // The client is built in onCreate, so it exists here; it is disconnected only when
        // connected.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    private void pushScoreToLeaderboards () {

        Log.d(TAG, "pushScoreToLeaderboards");

        // Nothing is submitted while signed out; the values stay in preferences for the next call
        // from onResume or onConnected.
        if (isSignedIn()) {


            SharedPreferences topscore = getSharedPreferences("QuizFootballTopScores", MODE_PRIVATE);

            // GetTopScoresTask stores scores as strings; a missing key defaults to "0", so a
            // category with no saved score submits 0.
            long longMyTopScore = Long.parseLong(topscore.getString("TopScore_Total", "0"));
            long longMyScoreChampion = Long.parseLong(topscore.getString("ScoreChampion_Total", "0"));
            long longMyScoreTeams = Long.parseLong(topscore.getString("ScoreTeams_Total", "0"));
            long longMyScorePlayers = Long.parseLong(topscore.getString("ScorePlayers_Total", "0"));
            long longMyScoreEurope = Long.parseLong(topscore.getString("ScoreEurope_Total", "0"));
            long longMyScoreNational = Long.parseLong(topscore.getString("ScoreNational_Total", "0"));
            long longMyScoreInternational = Long.parseLong(topscore.getString("ScoreInternational_Total", "0"));

            //total score
            if (longMyTopScore < 45001){
                // Only totals up to 45000 are submitted: 45000 passes and 45001 is skipped. The
                // category checks below apply the same rule with a cap of 7500.
                Games.Leaderboards.submitScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_higher_total_scores),
                longMyTopScore);
            }

            //championcup  rating = 7500
            if (longMyScoreChampion < 7501){
                Games.Leaderboards.submitScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_category_championcup),
                longMyScoreChampion);
            }

            //teams  rating = 7500
            if (longMyScoreTeams < 7501){
                Games.Leaderboards.submitScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_category_teams),
                longMyScoreTeams);
            }

            //players  rating = 7500
            if (longMyScorePlayers < 7501){
                Games.Leaderboards.submitScore(mGoogleApiClient,
                getResources().getString(R.string.leaderboard_category_players),
                longMyScorePlayers);
            }

            //europe  rating = 7500
            if (longMyScoreEurope < 7501) {
                Games.Leaderboards.submitScore(mGoogleApiClient,
                        getResources().getString(R.string.leaderboard_category_europe),
                        longMyScoreEurope);
            }

            //national team  rating = 7500
            if (longMyScoreNational < 7501) {
                Games.Leaderboards.submitScore(mGoogleApiClient,
                        getResources().getString(R.string.leaderboard_category_national_team),
                        longMyScoreNational);
            }

            //international  rating = 7500
            if (longMyScoreInternational < 7501) {
                Games.Leaderboards.submitScore(mGoogleApiClient,
                        getResources().getString(R.string.leaderboard_category_international_soccer),
                        longMyScoreInternational);
            }
        }

    }



    /**
     * Reads one category's best score off the main thread and saves it to the top-score
     * preferences on the main thread. Each instance handles a single index and keeps it in myParam
     * between the two phases.
     */
    private class GetTopScoresTask extends AsyncTask<Integer, Object, Cursor> {

        /**
         * One database handler per task, closed at the end of onPostExecute.
         */
        DatabaseHandler databaseHandler = new DatabaseHandler(StartupActivity.this);

        int myParam;

        @Override
        protected Cursor doInBackground(Integer... params) {

            Cursor myCursor;
            myParam = params[0];
            Log.i(TAG, "myParam= " + myParam);
            Log.i(TAG, "before getting Cursor");
            // The cursor stays open here; it is read and closed in onPostExecute on the main
            // thread.
            myCursor = databaseHandler.getGameCategoryTopScore(myParam);
            Log.i(TAG, "after getting Cursor");
            return myCursor;
        }

        protected void onPostExecute(Cursor result) {

            Log.d("onPostExecute", "before");
            // Moves to the first row, which holds the value read below; an empty cursor skips the
            // write, so a score saved earlier stays in place.
            result.moveToFirst();
            Log.d("onPostExecute", "middle");

            if (result.getCount() != 0) {

                SharedPreferences score = getSharedPreferences("QuizFootballTopScores", MODE_PRIVATE);
                SharedPreferences.Editor editor;
                editor = score.edit();

                // Index 0 reads sc_total into TopScore_Total; indexes 1 to 6 read sc_category_one
                // to sc_category_six into the keys pushScoreToLeaderboards reads. For example,
                // index 4 reads sc_category_four into ScoreEurope_Total.
                switch (myParam) {
                    case 0:
                        //total
                        myTopScore = result.getString(result.getColumnIndex("sc_total"));
                        Log.d("onPostExecute case 0:", "myTopScore= " + myTopScore);
                        // commit writes synchronously, so the key is stored before this callback
                        // returns.
                        editor.putString("TopScore_Total", myTopScore).commit();
                        break;
                    case 1:
                        //category one - champion cup
                        myScoreChampion = result.getString(result.getColumnIndex("sc_category_one"));
                        Log.d("onPostExecute case 1:", "myScoreChampion= " + myScoreChampion);
                        editor.putString("ScoreChampion_Total", myScoreChampion).commit();
                        break;
                    case 2:
                        //category two - teams
                        myScoreTeams = result.getString(result.getColumnIndex("sc_category_two"));
                        Log.d("onPostExecute case 2:", "myScoreTeams= " + myScoreTeams);
                        editor.putString("ScoreTeams_Total", myScoreTeams).commit();
                        break;
                    case 3:
                        //category three - players
                        myScorePlayers = result.getString(result.getColumnIndex("sc_category_three"));
                        Log.d("onPostExecute case 3:", "myScorePlayers= " + myScorePlayers);
                        editor.putString("ScorePlayers_Total", myScorePlayers).commit();
                        break;
                    case 4:
                        //category four - europe
                        myScoreEurope = result.getString(result.getColumnIndex("sc_category_four"));
                        Log.d("onPostExecute case 4:", "myScoreEurope= " + myScoreEurope);
                        editor.putString("ScoreEurope_Total", myScoreEurope).commit();
                        break;
                    case 5:
                        //category five - national team
                        myScoreNational = result.getString(result.getColumnIndex("sc_category_five"));
                        Log.d("onPostExecute case 5:", "myScoreNational= " + myScoreNational);
                        editor.putString("ScoreNational_Total", myScoreNational).commit();
                        break;
                    case 6:
                        //category six - international soccer
                        myScoreInternational = result.getString(result.getColumnIndex("sc_category_six"));
                        Log.d("onPostExecute case 6:", "myScoreInternational= " + myScoreInternational);
                        editor.putString("ScoreInternational_Total", myScoreInternational).commit();
                        break;
                }
            }

            // The cursor and the handler are closed whether or not a row was found.
            if (result != null && !result.isClosed()) {
                result.close();
            }
            databaseHandler.close();
        }
    }

    private void getTopScoresFromCloud() {
        Log.d(TAG, "getTopScoresFromCloud");
    }


    @Override
    public void onClick(View view) {

        // mSignInClicked marks this connection as user-started, so a failure in onConnectionFailed
        // may open a resolution screen.
        if (view.getId() == R.id.sign_in_button) {

            // start the asynchronous sign in flow

            mSignInClicked = true;

            mGoogleApiClient.connect();

        } else if (view.getId() == R.id.sign_out_button) {

            // sign out.

            mSignInClicked = false;

            // Sign out of Games before disconnecting, since signOut needs a connected client; the
            // buttons and label are reset even when the client was not connected.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

                Games.signOut(mGoogleApiClient);

                mGoogleApiClient.disconnect();

            }


            // show sign-in button, hide the sign-out button

            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);

            findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.sign_in_label))

                    .setText("Συνδέσου με Google και μοιράσου τα σκορ σου με τους φίλους σου και όλο τον κόσμο.");


        }

    }


    @Override
    protected void onStart() {

        Log.d(TAG, "onStart()");

        super.onStart();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {

        // Only the sign-in resolution result is handled; both flags are cleared so later failures
        // count as new. RESULT_OK reconnects, which leads to onConnected; any other result shows
        // the library's error dialog for that result.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.signin_failure);
            }
        }
    }



    class AccomplishmentsOutbox {


        public boolean isEmpty() {

            // No pending accomplishments are tracked, so the outbox is always empty.

            return true;

        }



    }





}
