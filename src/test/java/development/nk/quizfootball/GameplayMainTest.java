/*
 * Plays GameplayMain under Robolectric with both sounds loaded. It covers the board's first row
 * being open at the start, the question dialog's contents, scoring of right, wrong and timed-out
 * answers, behaviour across stop and restart, the three helps, the end-of-game save, the category
 * popups and the exit confirmation. startGame builds a fresh game for each test. AppDriver taps
 * cells and waits for the "dialog" fragment; the looper clock is advanced 4 s for a dialog to
 * close and 31 s for the answer time to run out.
 */
package development.nk.quizfootball;

import static development.nk.quizfootball.AppDriver.answer;
import static development.nk.quizfootball.AppDriver.answerButton;
import static development.nk.quizfootball.AppDriver.ask;
import static development.nk.quizfootball.AppDriver.idleFor;
import static development.nk.quizfootball.AppDriver.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameplayMainTest {
    /**
     * Cells are named btn_<row>_<column>, and each column is one category: answering btn_one_two
     * right opens btn_two_two.
     */
    private static final int[] FIRST_ROW = {R.id.btn_one_one, R.id.btn_one_two, R.id.btn_one_three,
            R.id.btn_one_four, R.id.btn_one_five, R.id.btn_one_six};

    private ActivityController<GameplayMain> controller;
    private GameplayMain game;

    @Before
    public void startGame() {
        AppDriver.allowSounds(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(GameplayMain.class).setup();
        game = controller.get();
    }

    private Button cell(int id) {
        return (Button) game.findViewById(id);
    }

    @Test
    public void onlyTheFirstRowIsOpenAtFirst() {
        // One cell each from rows one, two and five is sampled. Only the row-one cell takes
        // clicks.
        assertTrue(cell(R.id.btn_one_four).isClickable());
        assertFalse(cell(R.id.btn_two_four).isClickable());
        assertFalse(cell(R.id.btn_five_six).isClickable());
    }

    @Test
    public void questionDialogShowsTheDecodedQuestionAndFourDifferentAnswers() {
        MyDialogFragment dialog = ask(game, R.id.btn_one_three);
        Bundle args = dialog.getArguments();

        String question = ((Button) dialog.getView().findViewById(R.id.btn_question)).getText().toString();
        // The button shows mQuestion after decoding with the same key, and the decoded text must
        // end in ';', the Greek question mark.
        assertEquals(Protection.decode(args.getString("mQuestion"), "PROTECTION_KEY_PLACEHOLDER"), question);
        assertTrue(question, question.endsWith(";"));
        // The set must end with four entries, so the four buttons hold four different strings. One
        // is mAnswer1right, and the other three must come from the five wrong answers, mAnswer2 to
        // mAnswer6.
        Set<String> shown = new HashSet<>();
        for (int id : AppDriver.ANSWERS) {
            shown.add(((Button) dialog.getView().findViewById(id)).getText().toString());
        }
        assertEquals(4, shown.size());
        assertTrue(shown.contains(args.getString("mAnswer1right")));
        Set<String> wrong = new HashSet<>();
        for (String key : new String[]{"mAnswer2", "mAnswer3", "mAnswer4", "mAnswer5", "mAnswer6"}) {
            wrong.add(args.getString(key));
        }
        shown.remove(args.getString("mAnswer1right"));
        assertTrue(wrong.containsAll(shown));
    }

    @Test
    public void rightAnswerScoresAndOpensTheNextCellOfTheCategory() {
        MyDialogFragment dialog = ask(game, R.id.btn_one_two);
        // The expected points are read before the click, from the timer step the dialog has
        // reached. For example, progressBarI 3 gives 500 − 49.98 = 450.02, and the int cast
        // truncates that to 450.
        int points = (int) (1 * (500 - (dialog.progressBarI * 16.66)));

        answerButton(dialog, true).performClick();

        // Because this is the first score of the game, the total button must show the same points
        // as the cell.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialog.mp_success).getState());
        assertEquals(R.drawable.btn_green, AppDriver.backgroundResId(cell(R.id.btn_one_two)));
        assertEquals(String.valueOf(points), cell(R.id.btn_one_two).getText().toString());
        assertFalse(cell(R.id.btn_one_two).isClickable());
        assertEquals(R.drawable.btn_blue, AppDriver.backgroundResId(cell(R.id.btn_two_two)));
        assertTrue(cell(R.id.btn_two_two).isClickable());
        assertEquals(String.valueOf(points), cell(R.id.btn_totalscore).getText().toString());

        // No further tap is needed: after 4 s the dialog is no longer added.
        idleFor(4000);
        assertFalse(question(game).isAdded());
    }

    @Test
    public void wrongAnswerOrTimeOutScoresZeroAndClosesTheCategory() {
        // A wrong answer plays mp_error, and once the dialog closes the cell is red and shows 0.
        // The cell below also stays locked, so that category is over.
        MyDialogFragment dialog = ask(game, R.id.btn_one_four);
        answerButton(dialog, false).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialog.mp_error).getState());
        idleFor(4000);

        assertEquals(R.drawable.btn_red, AppDriver.backgroundResId(cell(R.id.btn_one_four)));
        assertEquals("0", cell(R.id.btn_one_four).getText().toString());
        assertFalse(cell(R.id.btn_one_four).isClickable());
        assertFalse(cell(R.id.btn_two_four).isClickable());

        // A question left unanswered for 31 s counts like a wrong answer: the cell is red and
        // shows 0, and the total stays at 0.
        ask(game, R.id.btn_one_five);
        idleFor(31000);
        assertFalse(question(game).isAdded());
        assertEquals(R.drawable.btn_red, AppDriver.backgroundResId(cell(R.id.btn_one_five)));
        assertEquals("0", cell(R.id.btn_one_five).getText().toString());
        assertEquals("0", cell(R.id.btn_totalscore).getText().toString());
    }

    @Test
    public void aQuestionWaitsWhileTheGameIsStoppedAndGoesOnAfterwards() {
        ask(game, R.id.btn_one_five);
        // Stopping and restarting during a question does not lose its timer: after resuming, 31 s
        // still times it out.
        controller.pause().stop().restart().resume();
        idleFor(31000);
        assertFalse(question(game).isAdded());
        assertEquals(R.drawable.btn_red, AppDriver.backgroundResId(cell(R.id.btn_one_five)));

        answerButton(ask(game, R.id.btn_one_two), true).performClick();
        // While the game is stopped, the 4 s auto-close does not happen. The dialog stays added
        // and closes only 4 s after the game resumes.
        controller.pause().stop();
        idleFor(4000);
        assertTrue(question(game).isAdded());
        controller.restart().resume();
        idleFor(4000);
        assertFalse(question(game).isAdded());
    }

    @Test
    public void eachHelpWorksOncePerGame() {
        MyDialogFragment dialog = ask(game, R.id.btn_one_one);
        View view = dialog.getView();

        // The tip button replaces its own text with mTip. Fifty-fifty greys two answers and the
        // twenty-five help greys one more, and the right answer stays clickable throughout.
        view.findViewById(R.id.btn_tip).performClick();
        assertEquals(dialog.getArguments().getString("mTip"),
                ((Button) view.findViewById(R.id.btn_tip)).getText().toString());
        view.findViewById(R.id.btn_fifty_fifty).performClick();
        assertEquals(2, greyAnswers(view));
        view.findViewById(R.id.btn_twentyfive).performClick();
        assertEquals(3, greyAnswers(view));
        assertTrue(answerButton(dialog, true).isClickable());

        answerButton(dialog, true).performClick();
        idleFor(4000);
        // The helps are used up for the whole game, not just for one question. In the next dialog
        // all three are grey and locked, and no answer starts grey.
        View next = ask(game, R.id.btn_two_one).getView();
        for (int help : new int[]{R.id.btn_tip, R.id.btn_fifty_fifty, R.id.btn_twentyfive}) {
            assertEquals(R.drawable.btn_grey, AppDriver.backgroundResId(next.findViewById(help)));
            assertFalse(next.findViewById(help).isClickable());
        }
        assertEquals(0, greyAnswers(next));
    }

    /**
     * Counts the answers drawn with btn_grey and asserts that each one is locked. A view with no
     * background is skipped, since backgroundResId needs a drawable to inspect.
     */
    private static int greyAnswers(View view) {
        int grey = 0;
        for (int id : AppDriver.ANSWERS) {
            View answer = view.findViewById(id);
            if (answer.getBackground() != null && AppDriver.backgroundResId(answer) == R.drawable.btn_grey) {
                assertFalse(answer.isClickable());
                grey++;
            }
        }
        return grey;
    }

    @Test
    public void endOfGameSavesTheScoresUnderTheName() {
        // A right answer in column one, then a wrong one in row two, closes column one. Wrong
        // answers in the other five first-row cells close every remaining category, which ends the
        // game.
        MyDialogFragment first = ask(game, R.id.btn_one_one);
        int points = (int) (500 - (first.progressBarI * 16.66));
        answerButton(first, true).performClick();
        idleFor(4000);
        answer(game, R.id.btn_two_one, false);
        for (int i = 1; i < FIRST_ROW.length; i++) {
            answer(game, FIRST_ROW[i], false);
        }

        // The end dialog lists the total and the category-one score as "label= \t value" lines,
        // and the name field starts as "Player".
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        String text = ((TextView) end.findViewById(R.id.endGame_maintext)).getText().toString();
        assertTrue(text, text.contains("Συνολικό σκορ= \t" + points + "\n"));
        assertTrue(text, text.contains("Πρωτάθλημα= \t" + points + "\n"));
        EditText name = (EditText) end.findViewById(R.id.myname);
        assertEquals("Player", name.getText().toString());
        name.setText("Νίκος");
        // Saving puts the typed name and score at the top of sc_category_one. Relaunching the
        // start screen writes the new TopScore_Total, and the name is also kept under
        // LastScoreName.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);

        DatabaseHandler db = new DatabaseHandler(game);
        Cursor top = db.getAllScores("sc_category_one");
        top.moveToFirst();
        assertEquals("Νίκος", top.getString(top.getColumnIndex("name")));
        assertEquals(points, top.getInt(top.getColumnIndex("sc_category_one")));
        top.close();
        db.close();
        StartupActivityTest.launch();
        assertEquals(String.valueOf(points), StartupActivityTest.topScores().getString("TopScore_Total", null));
        assertEquals("Νίκος", game.getSharedPreferences("ScoreQuizFootballName", 0).getString("LastScoreName", null));
    }

    @Test
    public void categoryHeaderShowsItsPopupText() {
        // Tapping a category header opens a PopupWindow whose popupText is that category's popup
        // string.
        game.findViewById(R.id.btn_category_four).performClick();

        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(game.getString(R.string.btn_category_four_popup),
                ((TextView) popup.getContentView().findViewById(R.id.popupText)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        // The first back press is declined with the negative button, so the game keeps running.
        // The second is confirmed with the positive button, and the game finishes.
        game.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.exit_this_game), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertFalse(game.isFinishing());

        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        assertTrue(game.isFinishing());
        // The finishing game is torn down so its activity does not outlive the test.
        controller.pause().stop().destroy();
    }
}
