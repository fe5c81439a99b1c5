/*
 * Keeps quiz leaderboards in one SQLite table, where each score column is one game's board:
 * sc_total for game number 0 and the six category columns for game numbers 1 to 6. onCreate builds
 * the table and seeds three placeholder rows per board. After that, callers either add rows with
 * addScore or, through updateLowestScore, overwrite the weakest row of a board so that board keeps
 * the same size. Rows written by setDefaultLabel and addScore hold a value in one score column
 * only. The per-game queries filter a column with "> 0", which skips the NULLs of rows scored for
 * other games, and the methods that return a Cursor leave closing it to the caller.
 */
package development.nk.quizfootball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // Database Version
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "scoreQuizFootball.sqlite";
    // Scores table name
    private static final String TABLE_SCORES = "scores";
    // Scores Table Columns names
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "name";
    /**
     * Every switch below maps game numbers to columns in the same order: 0 is sc_total and 1 to 6
     * are the category columns in order.
     */
    private static final String KEY_SC_TOTAL = "sc_total";
    private static final String KEY_SC_CAT_ONE = "sc_category_one";
    private static final String KEY_SC_CAT_TWO = "sc_category_two";
    private static final String KEY_SC_CAT_THREE = "sc_category_three";
    private static final String KEY_SC_CAT_FOUR = "sc_category_four";
    private static final String KEY_SC_CAT_FIVE = "sc_category_five";
    private static final String KEY_SC_CAT_SIX = "sc_category_six";
    Boolean default_scores = null;

    /**
     * Version 1 is passed to SQLiteOpenHelper, which calls onCreate the first time the file is
     * opened and onUpgrade only after this number is raised.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The score columns have no default, so a row leaves every column it does not score as
        // NULL, and the per-game "> 0" filters rely on that to keep each board apart.
        String CREATE_SCORES_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_SCORES + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME + " TEXT,"
                + KEY_SC_TOTAL + " INTEGER," + KEY_SC_CAT_ONE + " INTEGER,"
                + KEY_SC_CAT_TWO + " INTEGER," + KEY_SC_CAT_THREE + " INTEGER,"
                + KEY_SC_CAT_FOUR + " INTEGER," + KEY_SC_CAT_FIVE + " INTEGER,"
                + KEY_SC_CAT_SIX + " INTEGER" + ")";

        db.execSQL(CREATE_SCORES_TABLE);
        setDefaultLabel(db);
        Log.d("DatabaseHandler", "onCreate");


    }

    /**
     * Inserts 21 placeholder rows: for each of the seven columns k, three rows named Player_0 to
     * Player_2 with scores 1, 2 and 3 in that column only. The ContentValues is made once per k
     * and reused over j, so each put overwrites the same name and score keys. For example, k = 2
     * yields (Player_0, 1), (Player_1, 2) and (Player_2, 3) in sc_category_two, with every other
     * score column NULL.
     */
    public void setDefaultLabel(SQLiteDatabase db) {
        for (int k = 0; k < 7; k++) {
            ContentValues values = new ContentValues();

            for (int j = 0; j < 3; j++) {
                values.put(KEY_NAME, "Player_" + j);

                if (k == 0) {
                    values.put(KEY_SC_TOTAL, j + 1);
                }
                if (k == 1) {
                    values.put(KEY_SC_CAT_ONE, j + 1);
                }
                if (k == 2) {
                    values.put(KEY_SC_CAT_TWO, j + 1);
                }
                if (k == 3) {
                    values.put(KEY_SC_CAT_THREE, j + 1);
                }
                if (k == 4) {
                    values.put(KEY_SC_CAT_FOUR, j + 1);
                }
                if (k == 5) {
                    values.put(KEY_SC_CAT_FIVE, j + 1);
                }
                if (k == 6) {
                    values.put(KEY_SC_CAT_SIX, j + 1);
                }
                // save
                db.insert(TABLE_SCORES, null, values);
            }
        }
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping the table discards every stored score; onCreate then rebuilds it and seeds the
        // placeholders again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);

        // Creating tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */

    // Adding new score
    void addScore(Score score, int currentGameNumber) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, score.getName());

        // Always inserts a new row holding the name and only the column chosen by
        // currentGameNumber, so the row appears on that game's board alone and that board grows by
        // one. A number outside 0 to 6 matches no case, and the row gets only a name.
        switch (currentGameNumber) {
            case 0:
                values.put(KEY_SC_TOTAL, score.get_sc_total());
                break;
            case 1:
                values.put(KEY_SC_CAT_ONE, score.get_sc_category_one());
                break;
            case 2:
                values.put(KEY_SC_CAT_TWO, score.get_sc_category_two());
                break;
            case 3:
                values.put(KEY_SC_CAT_THREE, score.get_sc_category_three());
                break;
            case 4:
                values.put(KEY_SC_CAT_FOUR, score.get_sc_category_four());
                break;
            case 5:
                values.put(KEY_SC_CAT_FIVE, score.get_sc_category_five());
                break;
            case 6:
                values.put(KEY_SC_CAT_SIX, score.get_sc_category_six());
                break;
        }
        // Inserting Row
        db.insert(TABLE_SCORES, null, values);
        db.close(); // Closing database connection
    }

    // Getting single score
    Score getScore(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection lists the columns explicitly, so the indexes read below do not depend on
        // the table's column order.
        Cursor cursor = db.query(TABLE_SCORES, new String[]{KEY_ID,
                        KEY_NAME, KEY_SC_TOTAL, KEY_SC_CAT_ONE, KEY_SC_CAT_TWO,
                        KEY_SC_CAT_THREE, KEY_SC_CAT_FOUR, KEY_SC_CAT_FIVE, KEY_SC_CAT_SIX}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Indexes follow the projection above: 0 is _id, 1 is name, 2 is sc_total, and 3 to 8 are
        // the categories.
        // getInt reads the NULL of a category that the row does not score as 0.
        Score score = new Score(cursor.getInt(0),
                cursor.getString(1), cursor.getInt(2),
                cursor.getInt(3), cursor.getInt(4),
                cursor.getInt(5), cursor.getInt(6),
                cursor.getInt(7), cursor.getInt(8));
        cursor.close();
        // return score
        return score;
    }

    // Getting All Scores
    public List<Score> getAllScores() {
        Log.d("DatabaseHandler", "getAllScores() - Start");
        List<Score> scoreList = new ArrayList<Score>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SCORES;
        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * returns the columns in the order onCreate declared them, and the fixed indexes
        // 0 to 8 below rely on that order; every row is returned, placeholders included.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // The moveToFirst guard means an empty table gives an empty list instead of a read
            // from a missing row.
            do {
                Score score = new Score();
                score.setID(cursor.getInt(0));
                score.setName(cursor.getString(1));
                score.set_sc_total(cursor.getInt(2));
                score.set_sc_category_one(cursor.getInt(3));
                score.set_sc_category_two(cursor.getInt(4));
                score.set_sc_category_three(cursor.getInt(5));
                score.set_sc_category_four(cursor.getInt(6));
                score.set_sc_category_five(cursor.getInt(7));
                score.set_sc_category_six(cursor.getInt(8));
                // Adding score to list
                scoreList.add(score);
            } while (cursor.moveToNext());
        }
        cursor.close();

        Log.d("DatabaseHandler", "getAllScores() - End");
        // return score list
        return scoreList;
    }

    // Updating single score
    public int updateScore(Score score) {
        // Overwrites every column of the row whose _id equals score.getID(), so zeros in the Score
        // replace NULLs; a 0 still fails the per-game "> 0" filters. Returns the number of rows
        // changed, which is 0 when no row has that id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, score.getName());
        values.put(KEY_SC_TOTAL, score.get_sc_total());
        values.put(KEY_SC_CAT_ONE, score.get_sc_category_one());
        values.put(KEY_SC_CAT_TWO, score.get_sc_category_two());
        values.put(KEY_SC_CAT_THREE, score.get_sc_category_three());
        values.put(KEY_SC_CAT_FOUR, score.get_sc_category_four());
        values.put(KEY_SC_CAT_FIVE, score.get_sc_category_five());
        values.put(KEY_SC_CAT_SIX, score.get_sc_category_six());

        // updating row
        return db.update(TABLE_SCORES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(score.getID())});
    }

    // Deleting single score
    public void deleteScore(Score score) {
        // Matches on _id only; the name and scores in the Score are not consulted.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SCORES, KEY_ID + " = ?",
                new String[]{String.valueOf(score.getID())});
        db.close();
    }

    // Getting scores Count
    public int getScoresCount() {
        // Counts every row, the 21 seeded ones included, by loading them all into a cursor and
        // taking its size.
        String countQuery = "SELECT  * FROM " + TABLE_SCORES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    /**
     * parameter is placed into both the WHERE and the ORDER BY text, so it must be a column name.
     * Rows that are NULL or 0 in that column are left out, and the highest value comes first. The
     * open cursor is handed to the caller, who must close it.
     */
    public Cursor getAllScores(String parameter) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selection = parameter + ">0";
        Cursor cursor = db.query(TABLE_SCORES, new String[]{KEY_ID,
                        KEY_NAME, KEY_SC_TOTAL, KEY_SC_CAT_ONE, KEY_SC_CAT_TWO,
                        KEY_SC_CAT_THREE, KEY_SC_CAT_FOUR, KEY_SC_CAT_FIVE, KEY_SC_CAT_SIX}, selection,
                null, null, null, parameter + " DESC");

        return cursor;
    }


    public int getGameCategoryCount(int currentGameNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        String parameter = null;

        // Counts the entries on one game's board, which are the rows with a positive value in the
        // mapped column; right after seeding this is 3 for every game number. For a number outside
        // 0 to 6, parameter stays null and the selection becomes the text "null>0", which matches
        // no row and gives 0.
        switch (currentGameNumber) {
            case 0:
                parameter = KEY_SC_TOTAL;
                break;
            case 1:
                parameter = KEY_SC_CAT_ONE;
                break;
            case 2:
                parameter = KEY_SC_CAT_TWO;
                break;
            case 3:
                parameter = KEY_SC_CAT_THREE;
                break;
            case 4:
                parameter = KEY_SC_CAT_FOUR;
                break;
            case 5:
                parameter = KEY_SC_CAT_FIVE;
                break;
            case 6:
                parameter = KEY_SC_CAT_SIX;
                break;
        }

        String selection = parameter + ">0";
        Cursor cursor = db.query(TABLE_SCORES, new String[]{KEY_ID,
                        KEY_NAME, KEY_SC_TOTAL, KEY_SC_CAT_ONE, KEY_SC_CAT_TWO,
                        KEY_SC_CAT_THREE, KEY_SC_CAT_FOUR, KEY_SC_CAT_FIVE, KEY_SC_CAT_SIX}, selection,
                null, null, null, parameter + " DESC");

        int gameCountRows = cursor.getCount();
        cursor.close();

        return gameCountRows;
    }

    /**
     * Uses the same filter as getGameCategoryCount but returns the open cursor ordered highest
     * first, so its first row is the leader of that board; the caller must close it.
     */
    public Cursor getGameCategoryTopScore(int currentGameNumber) {

        SQLiteDatabase db = this.getWritableDatabase();
        String parameter = null;

        switch (currentGameNumber) {
            case 0:
                parameter = KEY_SC_TOTAL;
                break;
            case 1:
                parameter = KEY_SC_CAT_ONE;
                break;
            case 2:
                parameter = KEY_SC_CAT_TWO;
                break;
            case 3:
                parameter = KEY_SC_CAT_THREE;
                break;
            case 4:
                parameter = KEY_SC_CAT_FOUR;
                break;
            case 5:
                parameter = KEY_SC_CAT_FIVE;
                break;
            case 6:
                parameter = KEY_SC_CAT_SIX;
                break;
        }

        String selection = parameter + ">0";
        Cursor cursor = db.query(TABLE_SCORES, new String[]{KEY_ID,
                        KEY_NAME, KEY_SC_TOTAL, KEY_SC_CAT_ONE, KEY_SC_CAT_TWO,
                        KEY_SC_CAT_THREE, KEY_SC_CAT_FOUR, KEY_SC_CAT_FIVE, KEY_SC_CAT_SIX}, selection,
                null, null, null, parameter + " DESC");

        return cursor;
    }

    /**
     * Keeps a board at a fixed size. Instead of inserting, it finds the row with the smallest
     * positive value in the chosen column and, if the new score is strictly greater, overwrites
     * that row's name and value in place. Returns the number of rows updated: 1 when a row was
     * replaced, 0 otherwise.
     */
    public int updateLowestScore(Score score, int currentGameNumber) {

        SQLiteDatabase db = this.getWritableDatabase();
        int intScore = 0;
        String parameter = null;

        switch (currentGameNumber) {
            case 0:
                parameter = KEY_SC_TOTAL;
                intScore = score.get_sc_total();
                break;
            case 1:
                parameter = KEY_SC_CAT_ONE;
                intScore = score.get_sc_category_one();
                break;
            case 2:
                parameter = KEY_SC_CAT_TWO;
                intScore = score.get_sc_category_two();
                break;
            case 3:
                parameter = KEY_SC_CAT_THREE;
                intScore = score.get_sc_category_three();
                break;
            case 4:
                parameter = KEY_SC_CAT_FOUR;
                intScore = score.get_sc_category_four();
                break;
            case 5:
                parameter = KEY_SC_CAT_FIVE;
                intScore = score.get_sc_category_five();
                break;
            case 6:
                parameter = KEY_SC_CAT_SIX;
                intScore = score.get_sc_category_six();
                break;
        }

        String selection = parameter + ">0";

        // ascending order, so the first row holds the lowest score of the category
        Cursor cursor = db.query(TABLE_SCORES, new String[]{KEY_ID,
                        KEY_NAME, KEY_SC_TOTAL, KEY_SC_CAT_ONE, KEY_SC_CAT_TWO,
                        KEY_SC_CAT_THREE, KEY_SC_CAT_FOUR, KEY_SC_CAT_FIVE, KEY_SC_CAT_SIX}, selection,
                null, null, null, parameter);

        // Expects at least one row with a positive value in this column, which the three seeded
        // rows per board provide. When several rows tie at the minimum, whichever the query
        // returns first is the one replaced.
        cursor.moveToFirst();
        int lowestScore = cursor.getInt(cursor.getColumnIndex(parameter));
        int rowID;
        int returningData = 0;

        // The comparison is strict, so a new score equal to the lowest leaves the board unchanged.
        // With the seed values 1, 2 and 3, a score of 5 replaces the row holding 1 and gives 2, 3,
        // 5, while a score of 1 changes nothing.
        if (intScore > lowestScore) {

            // Column 0 of the projection is _id, which identifies the row to overwrite.
            rowID = cursor.getInt(0);

            // Only the name and the one score column are written, so the replaced row's other
            // columns keep their values.
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, score.getName());

            switch (currentGameNumber) {
                case 0:
                    values.put(KEY_SC_TOTAL, score.get_sc_total());
                    break;
                case 1:
                    values.put(KEY_SC_CAT_ONE, score.get_sc_category_one());
                    break;
                case 2:
                    values.put(KEY_SC_CAT_TWO, score.get_sc_category_two());
                    break;
                case 3:
                    values.put(KEY_SC_CAT_THREE, score.get_sc_category_three());
                    break;
                case 4:
                    values.put(KEY_SC_CAT_FOUR, score.get_sc_category_four());
                    break;
                case 5:
                    values.put(KEY_SC_CAT_FIVE, score.get_sc_category_five());
                    break;
                case 6:
                    values.put(KEY_SC_CAT_SIX, score.get_sc_category_six());
                    break;
            }

            returningData = db.update(TABLE_SCORES, values, KEY_ID + " = ?",
                    new String[]{String.valueOf(rowID)});

            System.out.println("returningData = " + returningData);
        }
        cursor.close();
        return returningData;

    }

    /**
     * The long id is written into the SQL text as a quoted literal. Because _id has integer
     * affinity, SQLite converts text such as '5' to a number when comparing it, so the literal
     * matches _id 5. The connection is closed afterwards.
     */
    public void deleteRow(long id) {

        SQLiteDatabase db = this.getWritableDatabase();
        final String _id = String.valueOf(id);
        db.execSQL("delete from " + TABLE_SCORES + " where _id = '" + _id + "'");
        db.close();
    }
}
