/*
 * Drives the quiz board screen: a grid of thirty buttons, five difficulty rows by six category
 * columns, where tapping one queries the database for that category and difficulty, picks a random
 * matching row and shows it in a question dialog. onClick writes the SQL selection plus zero-based
 * dif and cat into fields. GetQuestionsTask reads the selection on a background thread, then on
 * the UI thread copies the chosen row into the public question fields that showDialog hands to
 * MyDialogFragment. onCreate clears the score preferences and leaves only the first row clickable,
 * onResume applies the background chosen in settings, and the lifecycle methods pause, resume and
 * destroy the banner ad.
 */
package development.nk.quizfootball;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Random;

public class GameplayMain extends FragmentActivity implements View.OnClickListener
{
    int mStackLevel = 0;
    private String mSelection = null;
    /**
     * Name of the private preferences file that holds this game's scores; onCreate empties it each
     * time the activity is created.
     */
    public static final String PREFS_NAME = "ScoreQuizFootball";

    /**
     * Filled by GetQuestionsTask.onPostExecute from the randomly chosen row and read by
     * showDialog; mAnswer1right comes from the answer1right column.
     */
    public String mQuestion;
    public String mAnswer1right;
    public String mAnswer2;
    public String mAnswer3;
    public String mAnswer4;
    public String mAnswer5;
    public String mAnswer6;
    public String mTip;

    private SharedPreferences sharedPref;
    /**
     * Background choice read in onResume from the default preferences key list_preference, kept
     * both as the stored string and as its parsed number.
     */
    private String typeOfBack;
    private int typeOfBackInteger;

    private static final String TAG = "GameplayMain";
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    Button btn_category_one;
    Button btn_category_two;
    Button btn_category_three;
    Button btn_category_four;
    Button btn_category_five;
    Button btn_category_six;
    /**
     * Zero-based difficulty row and category column of the last tapped button, one less than the
     * numbers written into mSelection; both are passed to the dialog.
     */
    private int dif;
    private int cat;

    @Override
    protected void onCreate(final Bundle savedInstanceState){

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameplaymain_table);

        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.adViewTable);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Ordered row by row, six ids per difficulty, so array positions 0 to 5 are exactly the
        // difficulty-one buttons that the loop below keeps enabled.
        int[] BUTTON_IDS = {R.id.btn_one_one, R.id.btn_one_two, R.id.btn_one_three,
                R.id.btn_one_four, R.id.btn_one_five, R.id.btn_one_six,
                R.id.btn_two_one, R.id.btn_two_two, R.id.btn_two_three,
                R.id.btn_two_four, R.id.btn_two_five, R.id.btn_two_six,
                R.id.btn_three_one, R.id.btn_three_two, R.id.btn_three_three,
                R.id.btn_three_four, R.id.btn_three_five, R.id.btn_three_six,
                R.id.btn_four_one, R.id.btn_four_two, R.id.btn_four_three,
                R.id.btn_four_four, R.id.btn_four_five, R.id.btn_four_six,
                R.id.btn_five_one, R.id.btn_five_two, R.id.btn_five_three,
                R.id.btn_five_four, R.id.btn_five_five, R.id.btn_five_six};
        int clickable = 0;

        // Only the first row (difficulty 1) starts out clickable
        for(int id : BUTTON_IDS)
        {
            Button button = ((Button) this.findViewById(id));
            // The listener is attached before the clickable check because setOnClickListener makes
            // a view clickable again; disabling first would be undone by this call.
            button.setOnClickListener(this);

            // clickable counts the buttons already visited, so index 6 (the first difficulty-two
            // button) and every later one is disabled.
            if (clickable > 5)
            {
              button.setClickable(false);
            }
            clickable++;
        }
        getOverflowMenu();


        // Wiped on every creation, so each new game starts with no stored scores.
        SharedPreferences myscore= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor= myscore.edit();
        // commit writes synchronously, so the cleared scores are stored before this method
        // returns.
        editor.clear().commit();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Re-read on every resume so a background changed in settings shows as soon as the user
        // comes back to this screen.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        typeOfBack = sharedPref.getString("list_preference", "1");//Read the list_preference
        // The preference is stored as a string; when the key is missing the default "1" is parsed,
        // giving the first background.
        typeOfBackInteger = Integer.parseInt(typeOfBack);
        LinearLayout relative_startup=(LinearLayout) this.findViewById(R.id.linear_gameplaymain);

        // Values 1 to 11 each pick one background drawable; any other number falls to default and
        // leaves the layout's current background in place.
        switch (typeOfBackInteger){

            case 1:
                relative_startup.setBackgroundResource(R.drawable.mainback);
                break;
            case 2:
                relative_startup.setBackgroundResource(R.drawable.mainback_oly);
                break;
            case 3:
                relative_startup.setBackgroundResource(R.drawable.mainback_pana);
                break;
            case 4:
                relative_startup.setBackgroundResource(R.drawable.mainback_aek);
                break;
            case 5:
                relative_startup.setBackgroundResource(R.drawable.mainback_paok);
                break;
            case 6:
                relative_startup.setBackgroundResource(R.drawable.mainback_atromitos);
                break;
            case 7:
                relative_startup.setBackgroundResource(R.drawable.mainback_aris);
                break;
            case 8:
                relative_startup.setBackgroundResource(R.drawable.mainback_ofi);
                break;
            case 9:
                relative_startup.setBackgroundResource(R.drawable.mainback_ergotelis);
                break;
            case 10:
                relative_startup.setBackgroundResource(R.drawable.mainback_giannena);
                break;
            case 11:
                relative_startup.setBackgroundResource(R.drawable.mainback_iraklis);
                break;
            default:
                break;

        }

        // Resumes the banner that onPause paused.
        adView.resume();


        Log.d(TAG, "onResume");
    }

    @Override
    public void onClick(View v)
    {
        // Each of the thirty button ids registered in onCreate has a case here. The selection
        // keeps the one-based numbers stored in the database, while dif and cat are zero-based:
        // btn_three_two gives "category=2 AND difficulty=3" with dif=2 and cat=1.
        switch (v.getId()) {

            case R.id.btn_five_five:
                mSelection = "category=5 AND difficulty=5";
                dif=4;
                cat=4;
            break;
            case R.id.btn_five_four:
                mSelection = "category=4 AND difficulty=5";
                dif=4;
                cat=3;
            break;
            case R.id.btn_five_one:
                mSelection = "category=1 AND difficulty=5";
                dif=4;
                cat=0;
            break;
            case R.id.btn_five_six:
                mSelection= "category=6 AND difficulty=5";
                dif=4;
                cat=5;
            break;
            case R.id.btn_five_three:
                mSelection = "category=3 AND difficulty=5";
                dif=4;
                cat=2;
            break;
            case R.id.btn_five_two:
                mSelection = "category=2 AND difficulty=5";
                dif=4;
                cat=1;
            break;
            case R.id.btn_four_five:
                mSelection = "category=5 AND difficulty=4";
                dif=3;
                cat=4;
            break;
            case R.id.btn_four_four:
                mSelection = "category=4 AND difficulty=4";
                dif=3;
                cat=3;
            break;
            case R.id.btn_four_one:
                mSelection = "category=1 AND difficulty=4";
                dif=3;
                cat=0;
            break;
            case R.id.btn_four_six:
                mSelection = "category=6 AND difficulty=4";
                dif=3;
                cat=5;
            break;
            case R.id.btn_four_three:
                mSelection = "category=3 AND difficulty=4";
                dif=3;
                cat=2;
            break;
            case R.id.btn_four_two:
                mSelection = "category=2 AND difficulty=4";
                dif=3;
                cat=1;
            break;
            case R.id.btn_one_five:
                mSelection = "category=5 AND difficulty=1";
                dif=0;
                cat=4;
                break;
            case R.id.btn_one_four:
                mSelection = "category=4 AND difficulty=1";
                dif=0;
                cat=3;
                break;
            case R.id.btn_one_one:
                mSelection ="category=1 AND difficulty=1" ;
                dif=0;
                cat=0;
            break;
            case R.id.btn_one_six:
                mSelection = "category=6 AND difficulty=1";
                dif=0;
                cat=5;
            break;
            case R.id.btn_one_three:
                mSelection = "category=3 AND difficulty=1";
                dif=0;
                cat=2;
            break;
            case R.id.btn_one_two:
                mSelection = "category=2 AND difficulty=1";
                dif=0;
                cat=1;
            break;
            case R.id.btn_three_five:
                mSelection = "category=5 AND difficulty=3";
                dif=2;
                cat=4;
            break;
            case R.id.btn_three_four:
                mSelection = "category=4 AND difficulty=3";
                dif=2;
                cat=3;
            break;
            case R.id.btn_three_one:
                mSelection = "category=1 AND difficulty=3";
                dif=2;
                cat=0;
            break;
            case R.id.btn_three_six:
                mSelection = "category=6 AND difficulty=3";
                dif=2;
                cat=5;
            break;
            case R.id.btn_three_three:
                mSelection = "category=3 AND difficulty=3";
                dif=2;
                cat=2;
            break;
            case R.id.btn_three_two:
                mSelection = "category=2 AND difficulty=3";
                dif=2;
                cat=1;
            break;
            case R.id.btn_two_five:
                mSelection ="category=5 AND difficulty=2" ;
                dif=1;
                cat=4;
            break;
            case R.id.btn_two_four:
                mSelection = "category=4 AND difficulty=2";
                dif=1;
                cat=3;
            break;
            case R.id.btn_two_one:
                mSelection = "category=1 AND difficulty=2";
                dif=1;
                cat=0;
            break;
            case R.id.btn_two_six:
                mSelection = "category=6 AND difficulty=2";
                dif=1;
                cat=5;
            break;
            case R.id.btn_two_three:
                mSelection = "category=3 AND difficulty=2";
                dif=1;
                cat=2;
            break;
            case R.id.btn_two_two:
                mSelection = "category=2 AND difficulty=2";
                dif=1;
                cat=1;
            break;


        }
        // A new task is created per tap, since an AsyncTask instance can be executed only once; it
        // reads mSelection inside doInBackground rather than receiving it as a parameter.
        new GetQuestionsTask().execute((Object[]) null);
    }

    /**
     * Removes the fragment that showDialog added under the shared tag "dialog";
     * commitAllowingStateLoss lets the removal run even after the activity state has been saved,
     * where a plain commit would throw.
     */
    public void dismissDialog(){
        Log.d(TAG, "dismissDialog");
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            Log.d(TAG, "dismissDialog inside if -0");
            Log.d(TAG, "dismissDialog inside if -1");
            prev.getFragmentManager().beginTransaction().remove(prev).commitAllowingStateLoss();
            Log.d(TAG, "dismissDialog inside if -2");
        }
    }

    void showDialog() {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Removing any existing "dialog" fragment in the same transaction that shows the new one
        // keeps at most one question dialog on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets the removal and the new dialog be
        // reversed together when the stack is popped.
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = MyDialogFragment.newInstance(
                mQuestion,mAnswer1right,mAnswer2,mAnswer3,mAnswer4,mAnswer5,mAnswer6,mTip,dif,cat);
        // Not cancelable, so the back key and touches outside the dialog do not close the
        // question.
        newFragment.setCancelable(false);
        newFragment.show(ft, "dialog");
    }

    /**
     * Shows a popup with a category's description just below the category header button that was
     * tapped, chosen by the id of target.
     */
    public void popupAction(View target){

            btn_category_one=(Button)findViewById(R.id.btn_category_one);
            btn_category_two=(Button)findViewById(R.id.btn_category_two);
            btn_category_three=(Button)findViewById(R.id.btn_category_three);
            btn_category_four=(Button)findViewById(R.id.btn_category_four);
            btn_category_five=(Button)findViewById(R.id.btn_category_five);
            btn_category_six=(Button)findViewById(R.id.btn_category_six);
            // Stays empty if target is not one of the six category headers; in that case the popup
            // is never shown, though its text is still set.
            String popupText = "";



        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // A background drawable together with setFocusable lets the popup close on a touch outside
        // it or on the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);


        switch(target.getId()) {
        case R.id.btn_category_five:
            popupWindow.showAsDropDown(btn_category_five, 0, 0);
            popupText=getResources().getString(R.string.btn_category_five_popup);
            break;
        case R.id.btn_category_four:
            popupWindow.showAsDropDown(btn_category_four, 0, 0);
            popupText=getResources().getString(R.string.btn_category_four_popup);
            break;
        case R.id.btn_category_one:
            popupWindow.showAsDropDown(btn_category_one, 0, 0);
            popupText=getResources().getString(R.string.btn_category_one_popup);
            break;
        case R.id.btn_category_six:
            popupWindow.showAsDropDown(btn_category_six, 0, 0);
            popupText=getResources().getString(R.string.btn_category_six_popup);
            break;
        case R.id.btn_category_three:
            popupWindow.showAsDropDown(btn_category_three, 0, 0);
            popupText=getResources().getString(R.string.btn_category_three_popup);
            break;
        case R.id.btn_category_two:
            popupWindow.showAsDropDown(btn_category_two, 0, 0);
            popupText=getResources().getString(R.string.btn_category_two_popup);
            break;
        default:
            break;
    }

        TextView tvpopupText=(TextView) popupView.findViewById(R.id.popupText);
        tvpopupText.setText(popupText);
    }

    /**
     * Runs the query off the UI thread, then picks and shows a question on it. Its
     * DatabaseConnector is created with the task, opened in doInBackground and closed in
     * onPostExecute.
     */
    private class GetQuestionsTask extends AsyncTask<Object, Object, Cursor>
    {
        DatabaseConnector databaseConnector = new DatabaseConnector(GameplayMain.this);
        private int countCategory;
        Boolean cancelFlag=false;

        @Override
        protected Cursor doInBackground(Object... params)
        {
            databaseConnector.open();
            Log.d("GameplayMain AsyncTask1", "mSelection= "+mSelection);

            // The row count is saved so onPostExecute can choose a random position without
            // counting again.
            Cursor myCursor=databaseConnector.getCategoryDifficulty(mSelection);
            countCategory = myCursor.getCount();

            // Records a cancel request seen once the query has finished; onPostExecute checks it
            // before showing the dialog.
            if(isCancelled()){
                cancelFlag=true;
            }

            return myCursor; // questions of the selected category and difficulty
        }


        @Override
        protected void onPostExecute(Cursor result)
        {
            Log.d("onPostExecute", "countCategory= "+countCategory);
            //Random number within the range 0-countCategory
            Random r = new Random();
            int low = 0;
            int high = countCategory;
            // nextInt(high - low) + low yields 0 to countCategory - 1, always a valid cursor
            // position: with 12 rows it picks 0 through 11. nextInt needs a positive bound, so the
            // selection must match at least one row.
            int randomQuestionNumber = r.nextInt(high-low) + low;

            Log.d("GameplayMain", "countCategory= "+countCategory);
            Log.d("GameplayMain", "Random number= "+randomQuestionNumber);

            result.moveToPosition(randomQuestionNumber);

            mQuestion = result.getString(result.getColumnIndex("question"));
            mAnswer1right = result.getString(result.getColumnIndex("answer1right"));
            mAnswer2 = result.getString(result.getColumnIndex("answer2"));
            mAnswer3 = result.getString(result.getColumnIndex("answer3"));
            mAnswer4 = result.getString(result.getColumnIndex("answer4"));
            mAnswer5 = result.getString(result.getColumnIndex("answer5"));
            mAnswer6 = result.getString(result.getColumnIndex("answer6"));
            mTip = result.getString(result.getColumnIndex("tip"));
            // The values are copied into fields before the cursor and the connection are closed,
            // since showDialog reads only the fields.
            result.close();

            databaseConnector.close();

            Log.d("onPostExecute", "cancelFlag= "+cancelFlag);
            // showDialog runs only here, after the fields were just set, so the dialog receives
            // the question read by this task.
            if(cancelFlag==false){
                showDialog();
            }

        }
    }




    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
     * system treats the device as having no hardware menu key and shows the overflow menu. Any
     * failure, such as the field not existing on a given platform version, is printed and ignored.
     */
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        // The banner is paused before the superclass call and resumed again in onResume.
        adView.pause();
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.d(TAG, "onStop");
        // Finishing as soon as the screen is no longer visible means a later visit creates a new
        // instance, whose onCreate clears the stored scores again.
        finish();
    }

    @Override
    public void onDestroy()
    {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }


    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of leaving the game at once.
        AlertDialog.Builder  builderExit = new AlertDialog.Builder(this);
        builderExit.setMessage(R.string.exit_this_game);
        builderExit.setPositiveButton(R.string.exit_return, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The interstitial requested in onCreate is shown only if loading has completed;
                // the activity finishes in either case.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.e(TAG, "The interstitial wasn't loaded yet.");
                }
                finish();
            }
        });
        // No action is taken: choosing to stay just closes the dialog and the game continues.
        builderExit.setNegativeButton(R.string.stay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // User cancelled the dialog
            }
        });

        // Create and show the AlertDialog
        builderExit.create();
        builderExit.show();
    }



}
