/*
 * Checks DatabaseHandler on a fresh Robolectric database: the seeded rows, reading back an added
 * score, and the ten-row limit per score column, where updateLowestScore replaces the lowest row
 * only when the new score beats it. Each test gets its own handler, which is closed afterwards.
 * The scores helper turns one column's cursor into "name=score" pairs, in the order
 * getAllScores(column) returns them.
 */
package development.nk.quizfootball;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /**
     * Walks every row of the cursor and joins the pairs with spaces. The trim drops the trailing
     * space, so an empty cursor gives an empty string.
     */
    private String scores(String column) {
        Cursor cursor = db.getAllScores(column);
        StringBuilder listed = new StringBuilder();
        while (cursor.moveToNext()) {
            listed.append(cursor.getString(cursor.getColumnIndex("name"))).append('=')
                    .append(cursor.getInt(cursor.getColumnIndex(column))).append(' ');
        }
        cursor.close();
        return listed.toString().trim();
    }

    @Test
    public void newTableHoldsThreeSeededRowsPerScoreColumn() {
        // Seven score columns (the total plus six categories) each start with three seeded rows,
        // so the table holds 7 × 3 = 21 rows. The expected string shows that rows come back
        // highest score first.
        for (int game = 0; game < 7; game++) {
            assertEquals(3, db.getGameCategoryCount(game));
        }
        assertEquals("Player_2=3 Player_1=2 Player_0=1", scores("sc_category_three"));
        assertEquals(21, db.getScoresCount());
    }

    @Test
    public void storedRowsReadBackWithTheirUnscoredColumnsAsZero() {
        // The constructor takes the name, then the total, then categories one to six, so 120 lands
        // in category three; the second argument 3 names that same column. The new row is appended
        // as the 22nd, at index 21.
        db.addScore(new Score("Νίκος", 0, 0, 0, 120, 0, 0, 0), 3);

        List<Score> all = db.getAllScores();
        assertEquals(22, all.size());
        Score added = all.get(21);
        assertEquals("Νίκος", added.getName());
        assertEquals(120, added.get_sc_category_three());
        assertEquals(0, added.get_sc_total());
        assertEquals(120, db.getScore(added.getID()).get_sc_category_three());
        assertEquals(0, db.getScore(added.getID()).get_sc_category_six());
    }

    @Test
    public void atTenEntriesOnlyAHigherScoreReplacesTheLowest() {
        // Adding p4 to p10 (totals 40 to 100) to column 0 raises it from 3 to 10 rows, while
        // category one still counts 3, so the count is kept per column.
        for (int i = 4; i <= 10; i++) {
            db.addScore(new Score("p" + i, i * 10, 0, 0, 0, 0, 0, 0), 0);
        }
        assertEquals(10, db.getGameCategoryCount(0));
        assertEquals(3, db.getGameCategoryCount(1));

        // With ten rows, a score of 1 does not beat the lowest (Player_0 with 1), so 0 rows
        // change. A score of 55 does beat it: it takes that row, the count stays 10, and Player_0
        // drops out of the listing.
        assertEquals(0, db.updateLowestScore(new Score("low", 1, 0, 0, 0, 0, 0, 0), 0));
        assertEquals(1, db.updateLowestScore(new Score("high", 55, 0, 0, 0, 0, 0, 0), 0));

        assertEquals(10, db.getGameCategoryCount(0));
        assertEquals("p10=100 p9=90 p8=80 p7=70 p6=60 high=55 p5=50 p4=40 Player_2=3 Player_1=2", scores("sc_total"));
    }
}
