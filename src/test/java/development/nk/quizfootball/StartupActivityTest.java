/*
 * Checks the start screen. It covers the background chosen in preferences, the seven top scores
 * saved to "QuizFootballTopScores", and the menu buttons that start their screens after a
 * one-second fade. It also covers the help and exit dialogs, and Google Play Games sign-in: the
 * buttons it swaps, the top scores it submits within their caps, and the leaderboards it opens.
 * launch and topScores are shared with other tests. They wait until all seven scores are written,
 * because the start screen computes them in background tasks.
 */
package development.nk.quizfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * There is one key per score column, total first. launch waits until the preferences hold
     * exactly this many entries.
     */
    private static final String[] TOP_SCORE_KEYS = {"TopScore_Total", "ScoreChampion_Total", "ScoreTeams_Total",
            "ScorePlayers_Total", "ScoreEurope_Total", "ScoreNational_Total", "ScoreInternational_Total"};

    static SharedPreferences topScores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("QuizFootballTopScores", 0);
    }

    /** Launches the start screen and waits for its seven top-score tasks. */
    static ActivityController<StartupActivity> launch() {
        // Launching is not enough on its own: the looper has to run until every task has written
        // its key.
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        AppDriver.idleUntil(() -> topScores().getAll().size() == TOP_SCORE_KEYS.length);
        return controller;
    }

    @Test
    public void launchShowsTheChosenBackgroundAndStoresTheSeededTopScores() {
        // The preference is committed before launch so the screen is created with it, and "5" must
        // give mainback_paok. The highest seeded score in every column is 3, so all seven keys
        // hold "3".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("list_preference", "5").commit();

        StartupActivity activity = launch().get();

        assertEquals(R.drawable.mainback_paok, AppDriver.backgroundResId(activity.findViewById(R.id.relative_startup)));
        for (String key : TOP_SCORE_KEYS) {
            assertEquals(key, "3", topScores().getString(key, null));
        }
    }

    @Test
    public void menuButtonsOpenTheirScreensAfterTheFadeIn() {
        StartupActivity activity = launch().get();
        int[] buttons = {R.id.btn_startnewgame, R.id.btn_training, R.id.btn_options, R.id.btn_scores};
        Class<?>[] screens = {GameplayMain.class, TrainingActivity.class, EditPreferences.class, ScoreActivity.class};

        // A click starts nothing at once; after 1 s of looper time the intent names the button's
        // screen. getNextStartedActivity removes that intent, so the next button's peek sees null
        // again.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(null, shadowOf(activity).peekNextStartedActivity());
            AppDriver.idleFor(1000);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void helpShowsItsTextUntilClosed() {
        StartupActivity activity = launch().get();

        activity.findViewById(R.id.btn_help).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.help_text), shadowOf(help).getMessage().toString());
        // The help dialog cannot be cancelled, so only its positive button closes it.
        assertFalse(shadowOf(help).isCancelable());

        help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleFor(100);
        assertFalse(help.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        StartupActivity activity = launch().get();

        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_app), shadowOf(ask).getMessage().toString());
        // The negative button closes the exit dialog and leaves the screen running. The positive
        // button on a second attempt finishes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idleFor(100);
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleFor(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInPushesTheTopScoresWithinTheirCaps() {
        StartupActivity activity = launch().get();
        // After sign-in, 45001 for the total and 7501 for teams are not submitted, while 7500 for
        // the champions cup is. The other four keys keep the seeded 3, so five scores are sent in
        // all.
        topScores().edit().putString("TopScore_Total", "45001").putString("ScoreChampion_Total", "7500")
                .putString("ScoreTeams_Total", "7501").commit();
        // The submissions map is cleared so only this sign-in's submissions are counted.
        Games.Leaderboards.SUBMITTED.clear();

        activity.findViewById(R.id.sign_in_button).performClick();

        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals("Είσαι συνδεδεμένος με Google.",
                ((TextView) activity.findViewById(R.id.sign_in_label)).getText().toString());
        assertFalse(Games.Leaderboards.SUBMITTED.containsKey(activity.getString(R.string.leaderboard_higher_total_scores)));
        assertFalse(Games.Leaderboards.SUBMITTED.containsKey(activity.getString(R.string.leaderboard_category_teams)));
        assertEquals(Long.valueOf(7500),
                Games.Leaderboards.SUBMITTED.get(activity.getString(R.string.leaderboard_category_championcup)));
        assertEquals(Long.valueOf(3),
                Games.Leaderboards.SUBMITTED.get(activity.getString(R.string.leaderboard_category_international_soccer)));
        assertEquals(5, Games.Leaderboards.SUBMITTED.size());
    }

    @Test
    public void signOutShowsTheSignInButtonAgain() {
        StartupActivity activity = launch().get();
        activity.findViewById(R.id.sign_in_button).performClick();

        // Signing out puts the sign-in button and text back, and after that online scores start
        // nothing.
        activity.findViewById(R.id.sign_out_button).performClick();

        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.sign_out_button).getVisibility());
        assertEquals(activity.getString(R.string.sign_in_text),
                ((TextView) activity.findViewById(R.id.sign_in_label)).getText().toString());
        activity.findViewById(R.id.btn_scores_online).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onlineScoresOpenTheLeaderboardsOnlyWhenSignedIn() {
        StartupActivity activity = launch().get();

        // Not signed in, online scores only shows leaderboards_not_available. Once signed in, they
        // start the all-leaderboards intent for a result, with request code 5001.
        activity.findViewById(R.id.btn_scores_online).performClick();
        assertEquals(activity.getString(R.string.leaderboards_not_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.sign_in_button).performClick();
        activity.findViewById(R.id.btn_scores_online).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());
        assertEquals(5001, started.requestCode);
    }
}
