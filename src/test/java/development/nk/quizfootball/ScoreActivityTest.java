/*
 * Checks the scores screen: seven pager pages that list names and scores high to low, and deleting
 * a row by long press plus a confirm dialog. showPage moves the pager to a page, waits for that
 * page's list to load, and checks the page label before returning the list. row reads the name and
 * one column straight from the cursor the adapter returns.
 */
package development.nk.quizfootball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    /**
     * The page must already have a view: a fragment that has not been created yet has none.
     */
    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.scores_list);
    }

    private static String row(ListView list, int position, String column) {
        // A cursor adapter hands back its cursor moved to the given position, so the columns are
        // read for that row.
        Cursor cursor = (Cursor) list.getAdapter().getItem(position);
        return cursor.getString(cursor.getColumnIndex("name")) + " " + cursor.getString(cursor.getColumnIndex(column));
    }

    /** Swipes to a page and waits for its list. */
    private static ListView showPage(ScoreActivity activity, int index, int label) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(index, false);
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<index>", which is how
        // the page's fragment is found.
        String tag = "android:switcher:" + R.id.pager + ":" + index;
        // The list loads asynchronously, so this waits until the fragment has a view and a
        // non-empty list. A page whose column had no rows would time out here.
        AppDriver.idleUntil(() -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null && list(page).getAdapter().getCount() > 0;
        });
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(activity.getString(label),
                ((TextView) page.getView().findViewById(R.id.scores_label)).getText().toString());
        return list(page);
    }

    @Test
    public void sevenPagesListTheScoresHighestFirst() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The 2500 score is stored in category six only. The total page keeps its three seeded
        // rows, and page 6 gets a fourth row, listed first.
        db.addScore(new Score("Νίκος", 0, 0, 0, 0, 0, 0, 2500), 6);
        db.close();
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();

        assertEquals(7, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        ListView total = showPage(activity, 0, R.string.sc_total);
        assertEquals(3, total.getAdapter().getCount());
        assertEquals("Player_2 3", row(total, 0, "sc_total"));
        assertEquals("Player_0 1", row(total, 2, "sc_total"));

        ListView international = showPage(activity, 6, R.string.sc_category_six);
        assertEquals(4, international.getAdapter().getCount());
        assertEquals("Νίκος 2500", row(international, 0, "sc_category_six"));
    }

    @Test
    public void longPressDeletesARowOnlyOnYes() {
        ActivityController<ScoreActivity> controller = Robolectric.buildActivity(ScoreActivity.class).setup();
        ScoreActivity activity = controller.get();
        ListView total = showPage(activity, 0, R.string.sc_total);
        // The id of the top total row is passed as the long-press id, and the delete removes that
        // id.
        long topId = total.getAdapter().getItemId(0);

        total.getOnItemLongClickListener().onItemLongClick(total, null, 0, topId);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.delete_this_score), shadowOf(ask).getMessage().toString());
        // The negative button leaves all three rows. The positive button deletes the top one, the
        // list reloads in the background down to 2 rows, and Player_1 moves to the top.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idleFor(100);
        assertEquals(3, total.getAdapter().getCount());

        total.getOnItemLongClickListener().onItemLongClick(total, null, 0, topId);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> total.getAdapter().getCount() == 2);
        assertEquals("Player_1 2", row(total, 0, "sc_total"));
        // The activity is torn down at the end of the test.
        controller.pause().stop().destroy();
    }
}
