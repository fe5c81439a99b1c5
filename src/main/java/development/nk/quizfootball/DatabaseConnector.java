/*
 * Wraps one SQLite file, copied from the app's assets, that holds a mantinades table and a
 * questions_table. It offers insert, update, delete, favorite toggling, counting and cursor
 * queries over them. Creating a DatabaseConnector builds the inner helper, which at once checks
 * the version stored in default shared preferences, deletes an outdated file and copies the asset
 * in its place. The write and count methods call open() and close() themselves, while the cursor
 * methods and encryptWords use the current connection, so open() must have been called and not
 * undone by one of the self-closing methods.
 */
package development.nk.quizfootball;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseConnector {

    /**
     * Used both as the asset to copy and as the file name under the app's database directory.
     */
    private static final String DATABASE_NAME = "quiz_football.sqlite";
    /**
     * Null until open() first runs; replaced on each open().
     */
    private SQLiteDatabase database;
    /**
     * Assigned by the helper's constructor, so it is set as soon as this object is built;
     * getVersion reads preferences through it.
     */
    public Context mContext;
    private DatabaseOpenHelper databaseOpenHelper;
    /**
     * Kept across calls: when getMantinadesCategory gets a code it does not match, the filter from
     * the previous call is used, or null (every row) on the first call.
     */
    String selection;


    /**
     * The version 1 given here is SQLiteOpenHelper's schema version; the asset copy is tracked
     * separately through DatabaseOpenHelper.DATABASE_VERSION in preferences.
     */
    public DatabaseConnector(Context context) {

        // create a new DatabaseOpenHelper
        databaseOpenHelper =
                new DatabaseOpenHelper(context, DATABASE_NAME, null, 1);
    } // end DatabaseConnector constructor


    // open the database connection
    public void open() throws SQLException {
        // create or open a database for reading/writing
        database = databaseOpenHelper.getWritableDatabase();
    } // end method open


    // close the database connection
    public void close() {
        // Covers close() running before any open().
        if (database != null)
            database.close(); // close the database connection
    } // end method close


    // inserts a new mantinada in the database
    public void insertMantinada(String title, String category, String stixoi, String syggrafeas, String notes, String image, String time, String calories, String difficulty) {
        // Keys must match the mantinades columns created in onCreate; _id is left out so SQLite
        // assigns it.
        ContentValues newMantinada = new ContentValues();
        newMantinada.put("title", title);
        newMantinada.put("category", category);
        newMantinada.put("stixoi", stixoi);
        newMantinada.put("syggrafeas", syggrafeas);
        newMantinada.put("notes", notes);
        newMantinada.put("image", image);
        newMantinada.put("time", time);
        newMantinada.put("calories", calories);
        newMantinada.put("difficulty", difficulty);

        // Opening and closing here leaves the connection closed after the insert, so a later
        // cursor query needs another open().
        open(); // open the database
        database.insert("mantinades", null, newMantinada);
        close(); // close the database
    } // end method insertMantinada


    // update a mantinada in the database
    public void updateMantinada(long id, String title, String category, String stixoi, String syggrafeas, String notes, String image, String time, String calories, String difficulty) {
        ContentValues editMantinada = new ContentValues();
        editMantinada.put("title", title);
        editMantinada.put("category", category);
        editMantinada.put("stixoi", stixoi);
        editMantinada.put("syggrafeas", syggrafeas);
        editMantinada.put("notes", notes);
        editMantinada.put("image", image);
        editMantinada.put("time", time);
        editMantinada.put("calories", calories);
        editMantinada.put("difficulty", difficulty);

        open(); // open the database
        // The id is a long concatenated into the where clause; if no row has that id, nothing
        // changes.
        database.update("mantinades", editMantinada, "_id=" + id, null);
        close(); // close the database
    } // end method updateMantinada


    // toggle the favorite flag (stored in notes) and return the new state
    public Boolean updateFavorite(long id) {
        // Stays false when no row has the given id, so a missing row reads the same as "not
        // favorite".
        Boolean result = false;

        open(); // open the database

        ContentValues editMantinada = new ContentValues();
        // Only the notes column is read, so index 0 below refers to it.
        Cursor cursor = database.query("mantinades", new String[]{"notes"}, "_id=" + id, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Exactly "yes" flips to "no" and returns false; any other text flips to "yes" and
            // returns true, so notes "no" becomes "yes" and the method returns true.
            if(cursor.getString(0).equals("yes")){
                editMantinada.put("notes", "no");
                 result = false;
            }else {
                editMantinada.put("notes", "yes");
                 result = true;
            }
            database.update("mantinades", editMantinada, "_id=" + id, null);

        }
        // The cursor is released before the connection is closed.
        cursor.close();
        close(); // close the database
         return result;
    } // end method updateFavorite




    // get a cursor containing all questions
    public Cursor getAllQuestions() {
        // Needs an open connection and does not open one; rows come sorted by question text.
        return database.query("questions_table", new String[]{
                "_id", "question", "category", "difficulty", "answer1right", "answer2", "answer3", "answer4", "answer5", "answer6", "tip"}, null, null, null, null, "question");
    } // end method getAllQuestions

    // get a cursor containing all questions
    public Cursor getAllQuestionsTraining() {
        // Same columns, filter and order as getAllQuestions, so both return the same rows.
        return database.query("questions_table", new String[]{
                "_id", "question", "category", "difficulty", "answer1right", "answer2", "answer3", "answer4", "answer5", "answer6", "tip"}, null, null, null, null, "question");
    } // end method getAllQuestionsTraining

    // get a cursor containing the questions matching the selection
    public Cursor getCategoryDifficulty(String selection) {
        // selection is a raw SQL where clause passed unchanged with no bound arguments; null
        // returns every question.
        return database.query("questions_table", new String[]{
                "_id", "question", "category", "difficulty", "answer1right", "answer2", "answer3", "answer4", "answer5", "answer6", "tip"}, selection, null, null, null, "question");
    } // end method getCategoryDifficulty



    //sort by category
    public Cursor getMantinadesCategory(int my_value, String search_text, String sort_by) {
        // Stays null for every code except 99, whose pattern is bound through it.
        String[] selectionArgs = null;
        //find which category is clicked
        if (my_value == 0) {
            // Code 0 lists favorites, the rows whose notes equal "yes" as written by
            // updateFavorite; LIKE without wildcards matches the whole value, ignoring ASCII case.
            selection = "notes like 'yes'";
        } else if (my_value == 1) {
            // Codes 1 to 36 each match rows whose category contains the given word anywhere, so a
            // row tagged with several words appears under several codes.
            selection = "category like '%love%'";
        } else if (my_value == 2) {
            selection = "category like '%funny%'";
        } else if (my_value == 3) {
            selection = "category like '%auto%'";
        } else if (my_value == 4) {
            selection = "category like '%gamos%'";
        } else if (my_value == 5) {
            selection = "category like '%goneis%'";
        } else if (my_value == 6) {
            selection = "category like '%cry%'";
        } else if (my_value == 7) {
            selection = "category like '%diafores%'";
        } else if (my_value == 8) {
            selection = "category like '%eortastikes%'";
        } else if (my_value == 9) {
            selection = "category like '%erotas%'";
        } else if (my_value == 10) {
            selection = "category like '%zoe%'";
        } else if (my_value == 11) {
            selection = "category like '%thalassa%'";
        } else if (my_value == 12) {
            selection = "category like '%thanatos%'";
        } else if (my_value == 13) {
            selection = "category like '%theos%'";
        } else if (my_value == 14) {
            selection = "category like '%kardias%'";
        } else if (my_value == 15) {
            selection = "category like '%kriti%'";
        } else if (my_value == 16) {
            selection = "category like '%kypros%'";
        } else if (my_value == 17) {
            selection = "category like '%lebentia%'";
        } else if (my_value == 18) {
            selection = "category like '%mantinada%'";
        } else if (my_value == 19) {
            selection = "category like '%matia%'";
        } else if (my_value == 20) {
            selection = "category like '%mauro%'";
        } else if (my_value == 21) {
            selection = "category like '%oplo%'";
        } else if (my_value == 22) {
            selection = "category like '%monaksias%'";
        } else if (my_value == 23) {
            selection = "category like '%ksenitia%'";
        } else if (my_value == 24) {
            selection = "category like '%omorfia%'";
        } else if (my_value == 25) {
            selection = "category like '%oneiro%'";
        } else if (my_value == 26) {
            selection = "category like '%ponos%'";
        } else if (my_value == 27) {
            selection = "category like '%raki%'";
        } else if (my_value == 28) {
            selection = "category like '%skepsi%'";
        } else if (my_value == 29) {
            selection = "category like '%stratos%'";
        } else if (my_value == 30) {
            selection = "category like '%ouranos%'";
        } else if (my_value == 31) {
            selection = "category like '%kiss%'";
        } else if (my_value == 32) {
            selection = "category like '%filias%'";
        } else if (my_value == 33) {
            selection = "category like '%fos%'";
        } else if (my_value == 34) {
            selection = "category like '%xara%'";
        } else if (my_value == 35) {
            selection = "category like '%xorismos%'";
        } else if (my_value == 36) {
            selection = "category like '%psiloritis%'";
        }else if (my_value == 98) {
            // Code 98 filters on the new column, which onCreate does not create, so it has to
            // exist in the copied asset.
            selection =  "new like 'yes'";
        } else if (my_value == 99) {
            // search text is bound as an argument, not concatenated into the SQL
            selection =  "stixoi like ?";
            // Search text "ab" becomes the argument "%ab%", matching any verse that contains ab.
            selectionArgs = new String[]{"%" + search_text + "%"};
        }

        // sort_by is used as the ORDER BY text, and null leaves the order to SQLite; like the
        // other cursor methods this needs an open connection.
        return database.query("mantinades", new String[]{
                "_id", "stixoi", "syggrafeas", "notes", "new"}, selection, selectionArgs, null, null, sort_by);
    } // end method getMantinadesCategory


    // get a cursor containing one mantinada
    public Cursor getOneMantinada(long id) {
        // Null columns return every column of the matching row; the cursor is empty when the id is
        // absent.
        return database.query("mantinades", null, "_id=" + id, null, null, null, null);
    } // end method getOneMantinada


    // delete a mantinada in the database
    public void deleteMantinada(long id) {
        open(); // open the database
        // Deletes at most one row, since _id is the primary key.
        database.delete("mantinades", "_id=" + id, null);
        close(); // close the database
    } // end method deleteMantinada

    // get version from shared preferences
    public int getVersion() {
        // Relies on mContext, which the helper constructor sets while this object is being built.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Returns 1 when no version has been stored, that is before the first successful asset
        // copy.
        int dbVer = prefs.getInt(DatabaseOpenHelper.SP_KEY_DB_VER, 1);
        return dbVer;
    } // end method getVersion

    // get the number of mantinades in database
    public int getCountMantinades() {
        int numberOfMantinades;
        open(); // open the database
        // Only _id is fetched because just the row count is needed.
        Cursor countM = database.query("mantinades", new String[]{
                "_id"}, null, null, null, null, "stixoi");

        // The count is taken before the cursor and connection are closed.
        numberOfMantinades = countM.getCount();
        countM.close();

        close(); // close the database

        return numberOfMantinades;
    } // end method getCountMantinades


    // encrypt every question in place and return how many were processed
    public int encryptWords() {
        int count = 0;
        // Needs an open connection; every row of questions_table is processed.
        Cursor cursor = database.query("questions_table", new String[]{"_id", "question"}, null, null, null, null, null);

        int rows = cursor.getCount();
        if (null != cursor) {
            // The first row is handled here and the loop then moves on from the second row.
            cursor.moveToFirst();
            long id_long = cursor.getLong(0);
            String encrypted_message = Protection.TryToEncrypt("PROTECTION_KEY_PLACEHOLDER", cursor.getString(1), 1);
            //update row
            updateWord(id_long, encrypted_message);
            count++;
            // count includes the first row, so 2500 rows end with count 2500 and log at 1000 and
            // 2000.
            while (cursor.moveToNext()) {
                id_long = cursor.getLong(0);
                encrypted_message = Protection.TryToEncrypt("PROTECTION_KEY_PLACEHOLDER", cursor.getString(1), 1);
                //update row
                updateWord(id_long, encrypted_message);
                count++;
                // Progress is logged every 1000 rows against the total from getCount.
                if (count % 1000 == 0) {
                    Log.d("TAG:", count + " / " + rows);
                }
            }
        }
        cursor.close();
        return count;

    } // end method encryptWords

    // update encrypted words in database
    public void updateWord(long id_long, String encrypted_message) {

        // Only the question column is replaced; the row's other columns stay as they are.
        ContentValues editWord = new ContentValues();
        editWord.put("question", encrypted_message);

        // Uses the current connection without opening or closing it, so encryptWords can call it
        // row by row while its cursor stays open.
        database.update("questions_table", editWord, "_id=" + id_long, null);
    } // end method updateWord

    /**
     * Manages the file itself: before SQLiteOpenHelper opens anything, it decides from a
     * preferences key whether the copied asset is current and recopies it when not.
     */
    private class DatabaseOpenHelper extends SQLiteOpenHelper {
        /**
         * Compared with the version stored in preferences; raising it makes each existing install
         * delete and recopy the database file on its next construction.
         */
        private static final int DATABASE_VERSION = 3;
        /**
         * Preference key holding the DATABASE_VERSION of the last successful asset copy.
         */
        private static final String SP_KEY_DB_VER = "db_ver";

        public DatabaseOpenHelper(Context context, String name,
                                  SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            // Set before initialize() because every file and preferences lookup below goes through
            // mContext.
            mContext = context;
            initialize();
        }

        private void initialize() {
            // Example: a present file with stored version 1 or none, against DATABASE_VERSION 3,
            // is deleted; stored 3 keeps it.
            if (databaseExists()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                int dbVersion = prefs.getInt(SP_KEY_DB_VER, 1);
                if (DATABASE_VERSION != dbVersion) {
                    File dbFile = mContext.getDatabasePath(DATABASE_NAME);
                    // If the delete fails, the old file stays in use, because the check below
                    // finds it present and copies nothing.
                    if (!dbFile.delete()) {
                        Log.w("TAG", "Unable to update database");
                    }
                }

            }

            // Checked again because the step above may have just deleted the file; a fresh install
            // has no file and goes straight to the copy.
            if (!databaseExists()) {
                createDatabase();
            }
        }

        private boolean databaseExists() {
            File dbFile = mContext.getDatabasePath(DATABASE_NAME);
            return dbFile.exists();
        }

        // copy the prebuilt database from the assets
        private void createDatabase() {
            System.out.println("---> in createDatabase() <---");
            // Parent directory and full path are both taken from the same database path, so the
            // copy lands where getDatabasePath and SQLiteOpenHelper look.
            String parentPath = mContext.getDatabasePath(DATABASE_NAME).getParent();
            String path = mContext.getDatabasePath(DATABASE_NAME).getPath();

            File dir = new File(parentPath);

            // mkdir creates only the last directory level; if it fails, no copy is made and no
            // version is stored.
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    Log.w("TAG", "Unable to create database directory");
                    return;
                }
            }

            InputStream is = null;
            OutputStream os = null;

            try {
                is = mContext.getAssets().open(DATABASE_NAME);
                os = new FileOutputStream(path);
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }

                // Flushed before the version is recorded, so the version is written only after all
                // bytes went to the stream.
                os.flush();

                // set the version.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
                // commit writes synchronously; this is reached only when the copy threw no
                // IOException, so a failed copy stores no new version.
                editor.commit();


            } catch (IOException e) {
                // The exception is only printed; construction goes on and SQLiteOpenHelper later
                // opens whatever file exists.
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try so a failure closing one still lets the
                // other close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // creates the mantinades table when the database is created
        @Override
        public void onCreate(SQLiteDatabase db) {
            // query to create a new table named mantinades
            String createQuery = "CREATE TABLE mantinades" +
                    "(_id integer primary key autoincrement," +
                    "title TEXT, category TEXT, stixoi TEXT, syggrafeas TEXT, notes TEXT, image TEXT, time TEXT, calories TEXT, difficulty TEXT);";

            // SQLiteOpenHelper calls onCreate only when the opened database reports schema version
            // 0, so a copied file that already carries a version skips this.
            db.execSQL(createQuery); // execute the query


        } // end method onCreate

        /**
         * Empty: version changes are handled by deleting and recopying the file in initialize, not
         * here.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
        }

    } // end class DatabaseOpenHelper
} // end class DatabaseConnector
