/*
 * Copies a SQLite database file from the app's private data directory into a backup folder on
 * external storage. exportDb first checks that external storage is mounted, creates the backup
 * folder if needed and creates the target file. It then hands both files to copyFile and reports
 * success as a boolean. IMPORT_FILE names the same path as the export target.
 */
package development.nk.quizfootball;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DbExportImport {

    // Package name development.nk.readingfile
    public static final String PACKAGE_NAME = "development.nk.readingfile";

    // Name of database
    public static final String DATABASE_NAME = "_Mantinades.sqlite";

    // File directory database for exporting
    public static final File DATABASE_DIRECTORY = new File(Environment
            .getExternalStorageDirectory(), "Backup_mantinades");

    protected static final File IMPORT_FILE = new File(
            DbExportImport.DATABASE_DIRECTORY, DbExportImport.DATABASE_NAME);

    // File directory of internal storage database
    private static final File DATA_DIRECTORY_DATABASE = new File(Environment
            .getDataDirectory()
            + "/data/"
            + PACKAGE_NAME
            + "/databases/"
            + DATABASE_NAME);

    public static final String TAG = DbExportImport.class.getName();

    protected static boolean exportDb() {

        // Stays false when storage is not mounted, or when creating or copying the file throws an
        // IOException, which is printed here rather than passed on.
        boolean returningData = false;

        System.out.println("OK UNTIL HERE ---11111----");
        if (SdIsPresent()) {

            File dbFile = DATA_DIRECTORY_DATABASE;

            File file = new File(DATABASE_DIRECTORY, DATABASE_NAME);

            if (!DATABASE_DIRECTORY.exists()) {

                DATABASE_DIRECTORY.mkdirs();
                System.out.println("DATABASE_DIRECTORY DOES NOT EXISTS AND WE MAKE IT MKDIRS");

            }
            try {

                file.createNewFile();
                System.out.println("COPY HAS BEEN DONE HALF OF....!!");
                copyFile(dbFile, file);
                System.out.println("COPY HAS BEEN DONE !!");
                returningData = true;

            } catch (IOException e) {

                System.out.println("COPY CATCH EXCEPTION!!");
                e.printStackTrace();
            }
        }

        return returningData;

    }

    /**
     * Copies the whole source in one transferTo call, from offset 0 up to its size, into dst,
     * which FileOutputStream opens for overwriting. The finally block closes whichever channels
     * were opened, also when the copy throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Only the MEDIA_MOUNTED state counts as present, so read-only or removed storage makes
     * exportDb skip the copy.
     */
    public static boolean SdIsPresent() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
