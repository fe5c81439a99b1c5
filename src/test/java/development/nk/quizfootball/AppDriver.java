package development.nk.quizfootball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric: the main looper, the game's question dialog and its sounds. */
final class AppDriver {
    static final int[] ANSWERS = {R.id.btn_answer_one, R.id.btn_answer_two, R.id.btn_answer_three, R.id.btn_answer_four};

    /** Runs the main looper until the app's AsyncTasks have handed their results back. */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The drawable resource that a view's background was made from. */
    static int backgroundResId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Lets MediaPlayer.create load the two raw sounds. */
    static void allowSounds(Context context) {
        for (int sound : new int[]{R.raw.success, R.raw.horn}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + context.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Taps a board cell and waits for its question dialog. */
    static MyDialogFragment ask(GameplayMain game, int cell) {
        game.findViewById(cell).performClick();
        idleUntil(() -> question(game) != null && question(game).getView() != null);
        return question(game);
    }

    static MyDialogFragment question(GameplayMain game) {
        return (MyDialogFragment) game.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    static Button answerButton(MyDialogFragment dialog, boolean right) {
        String rightAnswer = dialog.getArguments().getString("mAnswer1right");
        for (int id : ANSWERS) {
            Button button = (Button) dialog.getView().findViewById(id);
            if (rightAnswer.equals(button.getText().toString()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such answer");
    }

    /** Answers, then lets the dialog close by itself. */
    static void answer(GameplayMain game, int cell, boolean right) {
        answerButton(ask(game, cell), right).performClick();
        idleFor(4000);
    }
}
