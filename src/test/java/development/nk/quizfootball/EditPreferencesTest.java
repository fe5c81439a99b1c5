/*
 * Drives the options screen as a user would. It opens the screen from the start screen's button,
 * picks the second team in the background list and clicks the second preference row once. It then
 * checks that the start, training and game screens draw that team's background. With sound off, a
 * right answer in the question dialog leaves soundEffectsHere false and the success player only
 * prepared.
 */
package development.nk.quizfootball;

import static development.nk.quizfootball.AppDriver.backgroundResId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EditPreferencesTest {

    @Test
    public void chosenTeamAndSoundSettingReachTheOtherScreens() {
        // The sounds are registered before any screen is built, because the game's question dialog
        // later creates both players.
        AppDriver.allowSounds(RuntimeEnvironment.getApplication());
        ActivityController<StartupActivity> start = StartupActivityTest.launch();
        start.get().findViewById(R.id.btn_options).performClick();
        // The start screen launches the next activity only after its one-second fade. The looper
        // is advanced first, and EditPreferences is then built from the intent it started.
        AppDriver.idleFor(1000);
        ActivityController<EditPreferences> options = Robolectric.buildActivity(EditPreferences.class,
                shadowOf(start.get()).getNextStartedActivity()).setup();
        AppDriver.idleFor(100);
        ListView settings = options.get().getListView();

        settings.performItemClick(null, 0, 0);
        AlertDialog teams = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ΟΛΥΜΠΙΑΚΟΣ", teams.getListView().getAdapter().getItem(1).toString());
        shadowOf(teams).clickOnItem(1);
        // ListPreference posts the dismiss that stores the pick on the dialog's window, which
        // Robolectric never runs: dismiss as that runnable would.
        teams.dismiss();
        AppDriver.idleFor(100);
        // Row 1 is clicked once, which flips the sound checkbox from its stored value.
        settings.performItemClick(null, 1, 1);
        // The start screen is paused and resumed rather than relaunched, and the assertions below
        // expect the new background to show after that resume alone.
        options.pause().stop().destroy();
        start.pause().resume();

        assertEquals(R.drawable.mainback_oly, backgroundResId(start.get().findViewById(R.id.relative_startup)));
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        assertEquals(R.drawable.mainback_oly, backgroundResId(training.findViewById(R.id.relative_training)));
        GameplayMain game = Robolectric.buildActivity(GameplayMain.class).setup().get();
        assertEquals(R.drawable.mainback_oly, backgroundResId(game.findViewById(R.id.linear_gameplaymain)));
        MyDialogFragment dialog = AppDriver.ask(game, R.id.btn_one_one);
        AppDriver.answerButton(dialog, true).performClick();
        // Compare GameplayMainTest: with sound on, a right answer leaves mp_success STARTED. Here
        // it stays PREPARED.
        assertFalse(dialog.soundEffectsHere);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(dialog.mp_success).getState());
    }
}
