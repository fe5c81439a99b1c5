/*
 * Robolectric tests of TrainingActivity. One test plays two question-and-answer rounds, checking
 * which views are shown and that the displayed answer equals the right answer stored for that
 * question, read back through DatabaseConnector. The other checks that the home menu item starts
 * StartupActivity with FLAG_ACTIVITY_CLEAR_TOP set.
 */
package development.nk.quizfootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

    private static String text(TrainingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The right answer of the stored question that reads as the given text. */
    private static String rightAnswerOf(TrainingActivity activity, String question) {
        // Scans every training row and decodes column 1 with Protection.decode and the fixed key.
        // If several rows match, the last one wins. If none matches, it returns null, so the
        // caller's equality check fails.
        DatabaseConnector connector = new DatabaseConnector(activity);
        connector.open();
        Cursor rows = connector.getAllQuestionsTraining();
        String answer = null;
        while (rows.moveToNext()) {
            if (Protection.decode(rows.getString(1), "PROTECTION_KEY_PLACEHOLDER").equals(question)) {
                answer = rows.getString(rows.getColumnIndex("answer1right"));
            }
        }
        rows.close();
        connector.close();
        return answer;
    }

    @Test
    public void showsARandomQuestionThenItsAnswer() {
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class).setup().get();

        for (int round = 0; round < 2; round++) {
            // Round 0 clicks btn_question and round 1 clicks btn_newquestion, so both ways of
            // getting a question are exercised.
            activity.findViewById(round == 0 ? R.id.btn_question : R.id.btn_newquestion).performClick();
            // The test takes btn_answer becoming visible as the sign that a question is on screen.
            // Until then, the question text may not be set.
            AppDriver.idleUntil(() -> activity.findViewById(R.id.btn_answer).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.training_answer).getVisibility());
            String question = text(activity, R.id.training_question);
            // The question text is passed as the failure message, so a wrong text shows up in the
            // report.
            assertTrue(question, question.endsWith(";"));

            // Until this click the answer stays GONE; the assertions after it check that the click
            // reveals the answer and the new-question button.
            activity.findViewById(R.id.btn_answer).performClick();

            assertEquals(View.VISIBLE, activity.findViewById(R.id.training_answer).getVisibility());
            assertEquals(rightAnswerOf(activity, question), text(activity, R.id.training_answer));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_newquestion).getVisibility());
        }
    }

    @Test
    public void upReturnsToTheStartScreen() {
        ActivityController<TrainingActivity> controller = Robolectric.buildActivity(TrainingActivity.class).setup();
        TrainingActivity activity = controller.get();

        // A RoboMenuItem with android.R.id.home stands for the Up button. The result must be true,
        // meaning the activity handled it.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Runs the remaining lifecycle steps so the activity is torn down after the check.
        controller.pause().stop().destroy();
    }
}
