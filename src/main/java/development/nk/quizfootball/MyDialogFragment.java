/*
 * Shows one quiz question in a dialog with four shuffled answers, three one-time help buttons and
 * a 30-second countdown, and records the outcome. newInstance packs the question into arguments;
 * onCreate unpacks them, finds the host activity's 5x6 grid of question buttons and picks three of
 * the five wrong answers; onCreateView puts those and the right answer on the answer buttons at
 * random and starts the timer. An answer click or the timer running out colours the grid cell,
 * updates the scores and category-end flags in the "ScoreQuizFootball" preferences, and then asks
 * the host GameplayMain to dismiss the dialog. When all six categories are flagged as ended, an
 * end-game dialog saves the score to the database. Help usage is also stored there, so later
 * questions open with used helps greyed out.
 */
package development.nk.quizfootball;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Random;

/**
 * A single click listener serves all eight dialog buttons and tells them apart by view id in
 * onClick.
 */
public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
	
	/**
	 * Column of the grid cell being answered, one of the six categories 0 to 5; it also selects
	 * which category score is updated.
	 */
	private int mmCat;
	/**
	 * Row of the grid cell, 0 to 4. It is also the difficulty multiplier in updateRightScore, and
	 * 4 marks the last question of a category.
	 */
	private int mmDif;
	
	private String mmQuestion;
	private String mmTip;
	private String mmAnswer1right;
	private String mmAnswer2;
	private String mmAnswer3;
	private String mmAnswer4;
	private String mmAnswer5;
	private String mmAnswer6;
	
	/**
	 * Index into btn (1 to 4) of the button that shows the right answer; divideAnswersToButtons
	 * sets it, and it stays 0 until then.
	 */
	private int rightButtonNumber;
	
	/**
	 * The order fixes every btn index used below: 0 question, 1 to 4 answers, 5 tip, 6
	 * fifty-fifty, 7 twenty-five.
	 */
	static int[] 				Eight_buttons = {R.id.btn_question, R.id.btn_answer_one, R.id.btn_answer_two, R.id.btn_answer_three, R.id.btn_answer_four, 
		R.id.btn_tip, R.id.btn_fifty_fifty, R.id.btn_twentyfive};
	private Button[] 			btn = new Button[Eight_buttons.length];
	/**
	 * Buttons of the host activity's grid, indexed [mmDif][mmCat]; they are found in the
	 * activity's view, not in the dialog.
	 */
	private Button 				two_d_activity_btn[][] = new Button[5][6];
	/**
	 * Slot 0 holds the right answer and slots 1 to 3 hold the wrong answers chosen by
	 * prepareAnswers.
	 */
	private String[] 			myAnswers = new String[4];
	private Boolean 			rightAnswer = false;
	private String 				FRAGMENT_SCORE_PREFS_NAME = "ScoreQuizFootball";
	private int 				thisquestion_score = 0;
	private int 				total_score;
	private int 				cat0_score = 0;
	private int 				cat1_score = 0;
	private int 				cat2_score = 0;
	private int 				cat3_score = 0;
	private int 				cat4_score = 0;
	private int 				cat5_score = 0;
	boolean 					endGame = false;
	TextView 					question_label = null;
	TextView 					question_number = null;
	TextView 					remaining_time = null;
	TextView					timer_label = null;
	ProgressBar 				mProgressBar;
	private	CountDownTimer 		countDownTimer = null;
	/**
	 * With a 1000 ms interval this gives roughly 30 ticks, so progressBarI climbs to about 30 when
	 * time runs out.
	 */
	private final long 			startTime = 30000; //in miliseconds
	private final long 			interval = 1000;
	ImageView 					success_mark = null;
	/**
	 * Counts the timer ticks so far, in effect elapsed seconds; it drives the progress bar, the
	 * score and the remaining time on restart.
	 */
	int 						progressBarI = 0;
	EditText 					myname;
	private Handler 			handler = null;
	private Runnable 			myRunnable = null;
	MediaPlayer 				mp_success = null;
	MediaPlayer 				mp_error = null;
	Boolean 					soundEffectsHere;
	int 						myTimer;
	private SharedPreferences	sharedPref = null;
	/**
	 * Answer-button indices (1 to 4) greyed out by the fifty-fifty and twenty-five helps; they
	 * stay 0 while a help is unused, and 0 never matches a real button.
	 */
	int 						btn_out_one;
	int 						btn_out_two;
	int 						btn_out_three;
	private AdView 				adView;
	
    /**
     * The keys written here must match the keys read in onCreate. Passing the data as arguments
     * lets the framework rebuild the fragment with the same question.
     */
    static MyDialogFragment newInstance(String mQuestion, String mAnswer1right, String mAnswer2, String mAnswer3, String mAnswer4, String mAnswer5, String mAnswer6, String mTip, int mDif, int mCat) {
    	MyDialogFragment f = new MyDialogFragment();

        Bundle args = new Bundle();
        args.putString("mQuestion", mQuestion);
        args.putString("mAnswer1right", mAnswer1right);
        args.putString("mAnswer2", mAnswer2);
        args.putString("mAnswer3", mAnswer3);
        args.putString("mAnswer4", mAnswer4);
        args.putString("mAnswer5", mAnswer5);
        args.putString("mAnswer6", mAnswer6);
        args.putString("mTip", mTip);
        args.putInt("mDif", mDif);
        args.putInt("mCat", mCat);
        
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mmQuestion = getArguments().getString("mQuestion");
        mmAnswer1right = getArguments().getString("mAnswer1right");
        mmAnswer2 = getArguments().getString("mAnswer2");
        mmAnswer3 = getArguments().getString("mAnswer3");
        mmAnswer4 = getArguments().getString("mAnswer4");
        mmAnswer5 = getArguments().getString("mAnswer5");
        mmAnswer6 = getArguments().getString("mAnswer6");
        mmTip = getArguments().getString("mTip");
        mmDif = getArguments().getInt("mDif");
        mmCat = getArguments().getInt("mCat");
        
        // Both players use the application context and are released in onPause.
        mp_success = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.success);
        mp_error = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.horn);
        
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sound effects are on unless that preference has been set to false.
        soundEffectsHere = sharedPref.getBoolean("parent_checkbox_preference_two", true);
        
	    int[][] TWO_D__ACTIVITY_BUTTONS = {        							// INDICES
	        {R.id.btn_one_one, R.id.btn_one_two, R.id.btn_one_three, R.id.btn_one_four, R.id.btn_one_five, R.id.btn_one_six},					// 0
	        {R.id.btn_two_one, R.id.btn_two_two, R.id.btn_two_three, R.id.btn_two_four, R.id.btn_two_five, R.id.btn_two_six},				// 1
	        {R.id.btn_three_one, R.id.btn_three_two, R.id.btn_three_three, R.id.btn_three_four, R.id.btn_three_five, R.id.btn_three_six},	// 2
	        {R.id.btn_four_one, R.id.btn_four_two, R.id.btn_four_three, R.id.btn_four_four, R.id.btn_four_five, R.id.btn_four_six},			// 3
	        {R.id.btn_five_one, R.id.btn_five_two, R.id.btn_five_three, R.id.btn_five_four, R.id.btn_five_five, R.id.btn_five_six} };			// 4

	    // Needs the activity's layout to contain all 30 grid buttons already, because they are
	    // looked up through getActivity().
	    for (int row = 0; row < 5; row++) {
	        for (int column = 0; column < 6; column++) {
	            two_d_activity_btn[row][column] = (Button) getActivity().findViewById(TWO_D__ACTIVITY_BUTTONS[row][column]);
	        }
	    }
	    
	    // Runs here so the chosen wrong answers are fixed before onCreateView spreads them over
	    // the buttons.
	    prepareAnswers();
    }
    
    /**
     * Picks three distinct wrong answers out of mmAnswer2 to mmAnswer6 by redrawing until a value
     * is unused. For example, draws 4, then 2 (after any repeat of 4 is redrawn), then 6 put
     * mmAnswer4, mmAnswer2 and mmAnswer6 into slots 1, 2 and 3. randInt(2,6) only returns 2 to 6,
     * so the default branches are never taken.
     */
    private void prepareAnswers() {
    	myAnswers[0] = mmAnswer1right;

        int ans1 = randInt(2,6);		//One out of the Five wrong answers.
        switch(ans1) {
        case 2: {
        	myAnswers[1] = mmAnswer2;
            break;
        }
        case 3: {
        	myAnswers[1] = mmAnswer3;
            break;
        }
        case 4: {
        	myAnswers[1] = mmAnswer4;
            break;
        }
        case 5: {
        	myAnswers[1] = mmAnswer5;
            break;
        }
        case 6: {
        	myAnswers[1] = mmAnswer6;
            break;
        }
        default: {
            break;
        }
        }
    	
    	int ans2;
        ans2 = randInt(2,6);			//Another wrong Answer (not the first).	
        while 	(ans2 == ans1) {
        	ans2 = randInt(2,6);
        }
        switch(ans2) {
        case 2: {
        	myAnswers[2] = mmAnswer2;
            break;
        }
        case 3: {
        	myAnswers[2] = mmAnswer3;
            break;
        }
        case 4: {
        	myAnswers[2] = mmAnswer4;
            break;
        }
        case 5: {
        	myAnswers[2] = mmAnswer5;
            break;
        }
        case 6: {
        	myAnswers[2] = mmAnswer6;
            break;
        }
        default: {
            break;
        }
        }

    	int ans3;
        ans3 = randInt(2,6);			//Another wrong Answer (not the first nor the second).	
        while 	(ans3 == ans1 || ans3 == ans2) {
        	ans3 = randInt(2,6);
        }
        switch(ans3) {
        case 2: {
        	myAnswers[3] = mmAnswer2;
            break;
        }
        case 3: {
        	myAnswers[3] = mmAnswer3;
            break;
        }
        case 4: {
        	myAnswers[3] = mmAnswer4;
            break;
        }
        case 5: {
        	myAnswers[3] = mmAnswer5;
            break;
        }
        case 6: {
        	myAnswers[3] = mmAnswer6;
            break;
        }
        default: {
            break;
        }
        }
    	
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's own layout; the answer and help buttons are looked up in it.
        View v = inflater.inflate(R.layout.fragment_question, container, false);

        int counter=0;
        // Rebuilt on each view creation so that btn refers to the buttons of the current view.
        btn = new Button[Eight_buttons.length];
	    for(int j:Eight_buttons){
	    	btn[counter] =(Button)v.findViewById(j);
	    	btn[counter].setOnClickListener(this);
	    	counter++;
	    }

	    // Must run after the loop above, because setOnClickListener makes a view clickable again
	    // and would undo a setClickable(false) made earlier.
	    checkHelps();
	    
        Log.d("MyDial > onCreateView", "mmQuestion= "+mmQuestion);
		// Only the question text goes through Protection.decode before it is shown.
		btn[0].setText(Protection.decode(mmQuestion, "PROTECTION_KEY_PLACEHOLDER"));
	    divideAnswersToButtons ();

        // A transparent window background lets only the layout's own drawables show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Starting from progressBarI lets a rebuilt view show the time already used.
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressbar);  // initiate the progress bar
        mProgressBar.setProgress(progressBarI); 	// set the progress
        // A timer is created only when none is running, so a second view creation does not start a
        // second countdown.
        if (countDownTimer == null) {
            countDownTimer = new MyCountDownTimer(startTime, interval);
            countDownTimer.start();			//sets the progressBar using time
         }
        
        return v;
  
    }
    
    /**
     * Greys out and locks each help whose flag is stored in the score preferences; a flag that was
     * never written counts as unused.
     */
    private void checkHelps() {
	    SharedPreferences myHelps = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
        if (myHelps.getBoolean("Help_tip", false) == true) {
		    btn[5].setBackgroundResource(R.drawable.btn_grey);
		    btn[5].setClickable(false);
        }
        if (myHelps.getBoolean("Help_fifty_fifty", false) == true) {
		    btn[6].setBackgroundResource(R.drawable.btn_grey);
			btn[6].setClickable(false);
        }
        if (myHelps.getBoolean("Help_twentyfive", false) == true) {
		    btn[7].setBackgroundResource(R.drawable.btn_grey);
			btn[7].setClickable(false);
        }
    }
    
    /**
     * Spreads the values 0 to 3 over answer buttons 1 to 4 as a random permutation, drawing each
     * value again until it is unused. Value 0 is the right answer and records which button holds
     * it. For example, draws 2, 0, 3, 1 give btn[1]=myAnswers[2], btn[2]=right
     * (rightButtonNumber=2), btn[3]=myAnswers[3] and btn[4]=myAnswers[1].
     */
    private void divideAnswersToButtons () {
	    int divideAnswers1;
	    divideAnswers1 = randInt(0,3);
	    Log.d("divideAnswersToButtons ", ""+divideAnswers1);
		switch(divideAnswers1) {
	    case 0: {
        	btn[1].setText(mmAnswer1right);
        	rightButtonNumber = 1;
            break;
        }
        case 1: {
        	btn[1].setText(myAnswers[1]);
            break;
        }
        case 2: {
        	btn[1].setText(myAnswers[2]);
            break;
        }
        case 3: {
        	btn[1].setText(myAnswers[3]);
            break;
        }
        default: {
            break;
        }
	    }	
		
	    int divideAnswers2;
	    divideAnswers2 = randInt(0,3);
	    while (divideAnswers2 == divideAnswers1) {
	    	divideAnswers2 = randInt(0,3);
	    }
	    Log.d("divideAnswersToButtons ", ""+divideAnswers2);
		switch(divideAnswers2) {
	    case 0: {
        	btn[2].setText(mmAnswer1right);
        	rightButtonNumber = 2;
            break;
        }
        case 1: {
        	btn[2].setText(myAnswers[1]);
            break;
        }
        case 2: {
        	btn[2].setText(myAnswers[2]);
            break;
        }
        case 3: {
        	btn[2].setText(myAnswers[3]);
            break;
        }
        default: {
            break;
        }
	    }

	    int divideAnswers3;
	    divideAnswers3 = randInt(0,3);
	    while (divideAnswers3 == divideAnswers1 || divideAnswers3 == divideAnswers2) {
	    	divideAnswers3 = randInt(0,3);
	    }
	    Log.d("divideAnswersToButtons ", ""+divideAnswers3);
		switch(divideAnswers3) {
	    case 0: {
        	btn[3].setText(mmAnswer1right);
        	rightButtonNumber = 3;
            break;
        }
        case 1: {
        	btn[3].setText(myAnswers[1]);
            break;
        }
        case 2: {
        	btn[3].setText(myAnswers[2]);
            break;
        }
        case 3: {
        	btn[3].setText(myAnswers[3]);
            break;
        }
        default: {
            break;
        }
	    }

	    int divideAnswers4;
	    divideAnswers4 = randInt(0,3);
	    // Only one value is left here, so each draw hits it with probability one in four, which
	    // means about four draws on average.
	    while (divideAnswers4 == divideAnswers1 || divideAnswers4 == divideAnswers2 || divideAnswers4 == divideAnswers3) {
	    	divideAnswers4 = randInt(0,3);
	    }
	    Log.d("divideAnswersToButtons ", ""+divideAnswers4);
		switch(divideAnswers4) {
	    case 0: {
        	btn[4].setText(mmAnswer1right);
        	rightButtonNumber = 4;
        	break;
        }
        case 1: {
        	btn[4].setText(myAnswers[1]);
            break;
        }
        case 2: {
        	btn[4].setText(myAnswers[2]);
            break;
        }
        case 3: {
        	btn[4].setText(myAnswers[3]);
        	break;
        }
        default: {
        	break;
        }
	    }
	    Log.d("divideAnswersToButtons ", "rightButtonNumber= "+rightButtonNumber);
    }
    
    /**
     * Both bounds are inclusive. For randInt(2,6), nextInt(5) gives 0 to 4, and adding 2 gives 2
     * to 6. A new Random is built on every call.
     */
    public static int randInt(int min, int max)
    {
    	Random rand = new Random();
    	int randomNum = rand.nextInt((max + 1) - min) + min;
    	return randomNum;
    }

	/**
	 * Answer button n calls updateDialogButtonColors(n-1), which colours btn[n].
	 * updateParentActivityUI may set endGame after the dismissal is posted, but the post runs 3.6
	 * s later and sees it. Cancelling the countdown stops onFinish from scoring the same question
	 * again.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {

		case R.id.btn_answer_four: {
			if (rightButtonNumber == 4) {
				rightAnswer = true;
			}
			disableButtons();
			updateDialogButtonColors(3); 
			updateParentActivityUI();
			cancelCountdown();
			break;
		}

		case R.id.btn_answer_one: {
			if (rightButtonNumber == 1) {
				rightAnswer = true;
			}
			disableButtons();
			updateDialogButtonColors(0); 
			updateParentActivityUI();
			cancelCountdown();
			break;
		}

		case R.id.btn_answer_three: {
			if (rightButtonNumber == 3) {
				rightAnswer = true;
			}
			disableButtons();
			updateDialogButtonColors(2); 
			updateParentActivityUI();
			cancelCountdown();
			break;
		}

		case R.id.btn_answer_two: {
			if (rightButtonNumber == 2) {
				rightAnswer = true;
			}
			disableButtons();
			updateDialogButtonColors(1);
			updateParentActivityUI();
			cancelCountdown();
			break;
		}

		// Greys out two wrong answers. Neither can be the right one or the button already removed
		// by twenty-five; btn_out_three is 0 if that help is unused. commit writes the flag at
		// once, so checkHelps will lock this help in later questions.
		case R.id.btn_fifty_fifty: {
			btn_out_one = randInt(1,4);
			while ( btn_out_one == rightButtonNumber || btn_out_one == btn_out_three) {
				btn_out_one = randInt(1,4);
			}
		    btn[btn_out_one].setBackgroundResource(R.drawable.btn_grey);
			btn[btn_out_one].setClickable(false);		//Disable the button
			
			btn_out_two = randInt(1,4);
			while ( btn_out_two == rightButtonNumber || btn_out_two == btn_out_one || btn_out_two == btn_out_three) {
				btn_out_two = randInt(1,4);
			}
		    btn[btn_out_two].setBackgroundResource(R.drawable.btn_grey);
			btn[btn_out_two].setClickable(false);
			
			btn[6].setBackgroundResource(R.drawable.btn_grey);
			btn[6].setClickable(false);					//Disable the button
			
		    SharedPreferences myscorefifty = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
		    myscorefifty.edit().putBoolean("Help_fifty_fifty", true).commit();

			break;
		}
		
		// The tip text replaces the button's label, and the button cannot be pressed again.
		case R.id.btn_tip: {
			btn[5].setBackgroundResource(R.drawable.btn_grey);
			btn[5].setText(mmTip);
			btn[5].setClickable(false);
		    
		    SharedPreferences myscoretip = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
		    myscoretip.edit().putBoolean("Help_tip", true).commit();
		    break;
		}
		
		// Greys out one wrong answer that neither fifty-fifty nor the right answer occupies, then
		// locks the help permanently through the stored flag.
		case R.id.btn_twentyfive: {
			btn_out_three = randInt(1,4);
			while ( btn_out_three == rightButtonNumber || btn_out_three == btn_out_one || btn_out_three == btn_out_two) {
				btn_out_three = randInt(1,4);
			}
		    btn[btn_out_three].setBackgroundResource(R.drawable.btn_grey);
			btn[btn_out_three].setClickable(false);
			
			btn[7].setBackgroundResource(R.drawable.btn_grey);
			btn[7].setClickable(false);
		    
		    SharedPreferences myscoretwentyfive = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
		    myscoretwentyfive.edit().putBoolean("Help_twentyfive", true).commit();
		    break;
		}
		
		default:	break;
		}
	}
	
	/**
	 * Disables all eight buttons, helps included, so nothing can be pressed while the result
	 * shows. Only the counter indexes btn; the loop value is not used.
	 */
	private void disableButtons () {
		Log.d("MyDialogFragment", "disableButtons");
		int disableCounter = 0;
	    for (int i : Eight_buttons) {
			btn[disableCounter].setEnabled(false);						//disable all dialog buttons
			disableCounter++;
	    }
	}
	
	/**
	 * i is the 0-based answer position, so the button is btn[i+1]. The alpha animation runs 3
	 * cycles of 500 ms (one plus two reversed repeats), blinking for about 1.5 s. The dismissal
	 * runnable is kept in fields so onStop can remove it and onStart can post it again.
	 */
	private void updateDialogButtonColors (int i) {
	    Animation animation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
	    animation.setDuration(500); //half a second duration for each animation cycle
	    animation.setInterpolator(new LinearInterpolator());
	    animation.setRepeatCount(2); //repeating 2 times
	    animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
	    btn[i+1].startAnimation(animation); //to start animation
	    
		if (rightButtonNumber == (i+1)) {								//check if the right button was pressed
			 btn[i+1].setBackgroundResource(R.drawable.btn_green);		//make button green
			 if (soundEffectsHere == true) if (mp_success != null) mp_success.start();		//play sound
		}
		else {
			 btn[i+1].setBackgroundResource(R.drawable.btn_red);
			 if (soundEffectsHere == true) if (mp_error != null) mp_error.start();			//play sound
		}
		handler = new Handler();
		myRunnable = new Runnable() {
			public void run() {
				Log.d("MyDialogFragment", "Animation Runnable - before dismissDialog");
				// The fragment may be detached by the time the delay ends, and then getActivity()
				// is null.
				if (getActivity() != null) {
					((GameplayMain)getActivity()).dismissDialog();	 
					if (endGame == true) endGame();
				}
				Log.d("MyDialogFragment", "Animation Runnable - AFTER dismissDialog");
			}
		};
		handler.postDelayed(myRunnable, 3600);
	}
	
	/**
	 * A right answer turns the cell green and, below row 4, unlocks and colours the next row of
	 * the same category. A wrong answer turns it red. Either way the answered cell is locked.
	 * onFinish also calls this while rightAnswer is still false, so a timeout scores as wrong.
	 */
	private void updateParentActivityUI () {
		Log.d("updateParentActivityUI", "mmDif= "+mmDif);
	    Log.d("updateParentActivityUI", "mmCat= "+mmCat);
	    Log.d("updateParentActivityUI", "rightButtonNumber= "+rightButtonNumber);
	    																// change color and score for the actual category
	    if (rightAnswer == true) {
	    	two_d_activity_btn[mmDif][mmCat].setBackgroundResource(R.drawable.btn_green);	//Button back row becomes green
	    	if (mmDif < 4) {										//Is not the last Button of the category.
	    		two_d_activity_btn[mmDif+1][mmCat].setClickable(true);		//make next button clickable.
	    		two_d_activity_btn[mmDif+1][mmCat].setBackgroundResource(R.drawable.btn_blue);	//next Button becomes blue
	    	}
		updateRightScore();
	    }
		else {
	    	two_d_activity_btn[mmDif][mmCat].setBackgroundResource(R.drawable.btn_red);
	    	updateWrongScore();
		}
		two_d_activity_btn[mmDif][mmCat].setClickable(false);
	}
	
	/**
	 * Adds this question's points to the stored category and total scores. The stored values are
	 * read first so that points from earlier dialogs are kept.
	 */
	private void updateRightScore () {
		SharedPreferences myscore = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
		
		cat0_score = myscore.getInt("Category0", 0);
		cat1_score = myscore.getInt("Category1", 0);
		cat2_score = myscore.getInt("Category2", 0);
		cat3_score = myscore.getInt("Category3", 0);
		cat4_score = myscore.getInt("Category4", 0);
		cat5_score = myscore.getInt("Category5", 0);
		total_score = myscore.getInt("Total_score", 0);
		SharedPreferences.Editor editor = myscore.edit();
		
		// (mmDif+1)*(500-progressBarI*16.66), truncated to int. For example, mmDif=2 and
		// progressBarI=6 give 3*(500-99.96)=1200.12, so 1200. Answering at tick 0 gives the full
		// 500 per level, and near 30 ticks it gives about 0.
		thisquestion_score = (int) ((mmDif+1)*(500-(progressBarI*16.66)));
    	two_d_activity_btn[mmDif][mmCat].setText(""+thisquestion_score);
	    Log.d("updateRightScore", "thisquestion_score= "+thisquestion_score);

    	switch(mmCat) {
        case 0: {
        	cat0_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category0", cat0_score).commit();
            break;
        }
        case 1: {
        	cat1_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category1", cat1_score).commit();
            break;
        }
        case 2: {
        	cat2_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category2", cat2_score).commit();
            break;
        }
        case 3: {
        	cat3_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category3", cat3_score).commit();
            break;
        }
        case 4: {
        	cat4_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category4", cat4_score).commit();
            break;
        }
        case 5: {
        	cat5_score += thisquestion_score;
        	total_score += thisquestion_score;
        	editor.putInt("Category5", cat5_score).commit();
            break;
        }
    	default: break;
    	}
		// Each commit writes synchronously, so the end flags read further down already include
		// this question's writes.
		editor.putInt("Total_score", total_score).commit();
    	// Also updates the host activity's total-score button, which is outside the dialog.
    	Button btn_score = (Button) getActivity().findViewById(R.id.btn_totalscore);
    	btn_score.setText(""+total_score);

		// Answering the last row correctly completes the category.
		if (mmDif == 4) {						// last question of the category
		    switch(mmCat) {
	            case 0: {
	            	editor.putBoolean("Category0_end", true).commit();
	                break;
	            }
	            case 1: {
	            	editor.putBoolean("Category1_end", true).commit();
	                break;
	            }
	            case 2: {
	            	editor.putBoolean("Category2_end", true).commit();
	                break;
	            }
	            case 3: {
	            	editor.putBoolean("Category3_end", true).commit();
	                break;
	            }
	            case 4: {
	            	editor.putBoolean("Category4_end", true).commit();
	                break;
	            }
	            case 5: {
	            	editor.putBoolean("Category5_end", true).commit();
	                break;
	            }
	        	default: break;
		    }
		}
		///Check if the Game has ended
		boolean C0_end = myscore.getBoolean("Category0_end", false);
		boolean C1_end = myscore.getBoolean("Category1_end", false);
		boolean C2_end = myscore.getBoolean("Category2_end", false);
		boolean C3_end = myscore.getBoolean("Category3_end", false);
		boolean C4_end = myscore.getBoolean("Category4_end", false);
		boolean C5_end = myscore.getBoolean("Category5_end", false);
	
		// The game ends only when all six categories carry an end flag, whether from a finished
		// last row or from a wrong answer.
		if (C0_end == true && C1_end == true && C2_end == true && C3_end == true && C4_end == true && C5_end == true) {
			endGame = true;
		}
	}
	
	/**
	 * A wrong answer or a timeout ends the whole category at once and shows 0 points in the cell.
	 * It then checks, as for a right answer, whether all six categories are over.
	 */
	private void updateWrongScore () {
	    Log.d("updateWrongScore", "updateWrongScore");
	    SharedPreferences myscore = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
	    SharedPreferences.Editor editor = myscore.edit();
    	
	    switch(mmCat) {									//the category of the question, in which it didn't have the correct answer.
            case 0: {
            	editor.putBoolean("Category0_end", true).commit();
                break;
            }
            case 1: {
            	editor.putBoolean("Category1_end", true).commit();
                break;
            }
            case 2: {
            	editor.putBoolean("Category2_end", true).commit();
                break;
            }
            case 3: {
            	editor.putBoolean("Category3_end", true).commit();
                break;
            }
            case 4: {
            	editor.putBoolean("Category4_end", true).commit();
                break;
            }
            case 5: {
            	editor.putBoolean("Category5_end", true).commit();
                break;
            }
        	default: break;
	    }
		boolean C0_end = myscore.getBoolean("Category0_end", false);
		boolean C1_end = myscore.getBoolean("Category1_end", false);
		boolean C2_end = myscore.getBoolean("Category2_end", false);
		boolean C3_end = myscore.getBoolean("Category3_end", false);
		boolean C4_end = myscore.getBoolean("Category4_end", false);
		boolean C5_end = myscore.getBoolean("Category5_end", false);
		two_d_activity_btn[mmDif][mmCat].setText("0");
		if (C0_end == true && C1_end == true && C2_end == true && C3_end == true && C4_end == true && C5_end == true) {
			endGame = true;
		}
	}
		
	/**
	 * Reloads the stored totals and shows the end-game dialog, with the name field prefilled from
	 * "ScoreQuizFootballName" ("Player" if none). Its positive button stores the typed name for
	 * next time and saves a Score built from these totals.
	 */
	private void endGame () {
		final Score score;
		score = new Score();
		
	    SharedPreferences prefs = getActivity().getSharedPreferences("ScoreQuizFootballName", Context.MODE_PRIVATE);
	    String lastScoreNameStr = prefs.getString("LastScoreName", "Player");
	    Log.d("endGame", "LastScoreName= "+lastScoreNameStr);
	    
	    SharedPreferences myscore = getActivity().getSharedPreferences(FRAGMENT_SCORE_PREFS_NAME, Context.MODE_PRIVATE);  //SharedPreferences Scores
		total_score = myscore.getInt("Total_score", 0);
		cat0_score = myscore.getInt("Category0", 0);
		cat1_score = myscore.getInt("Category1", 0);
		cat2_score = myscore.getInt("Category2", 0);
		cat3_score = myscore.getInt("Category3", 0);
		cat4_score = myscore.getInt("Category4", 0);
		cat5_score = myscore.getInt("Category5", 0);
        
        View layout = getActivity().getLayoutInflater().inflate(R.layout.endgame, null);      
        AlertDialog.Builder builderEndGame = new AlertDialog.Builder(getActivity());

        builderEndGame.setPositiveButton("Αποθήκευση σκορ και επιστροφή", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // score is final so this anonymous listener can capture it. myname is assigned
                // after show below, and the button can only be pressed after that.
                DatabaseHandler db = new DatabaseHandler(getActivity());				// save the total_score to the database
           	 	String nowname = myname.getText().toString();
           	 	Log.d("endGame onClick", "nowname= "+nowname);
                SharedPreferences saveName = getActivity().getSharedPreferences("ScoreQuizFootballName", Context.MODE_PRIVATE);
           	 	saveName.edit().putString("LastScoreName", nowname).commit();

           	 	score.setName(nowname);
                score.set_sc_total(total_score);
                score.set_sc_category_one(cat0_score);
                score.set_sc_category_two(cat1_score);
                score.set_sc_category_three(cat2_score);
                score.set_sc_category_four(cat3_score);
                score.set_sc_category_five(cat4_score);
                score.set_sc_category_six(cat5_score);
                
                // Runs for table indices 0 to 6. It adds the score while a table holds fewer than
                // 10 entries and calls updateLowestScore when it holds exactly 10. A count above
                // 10 leads to neither.
                for (int i = 0; i < 7; i++) {
                	if (db.getGameCategoryCount(i) < 10) {
            	        db.addScore(score, i);
                	}
                	else if (db.getGameCategoryCount(i) == 10) {
        	        	db.updateLowestScore(score, i);
                	}
                }
              	db.close(); // Closing database connection
             }
         });

        Dialog d1 = builderEndGame.setView(layout).create();
        d1.show();		// must be called before findviewById

        myname = (EditText) d1.findViewById(R.id.myname);		//with .setVIew
        Log.d("endGame", "EditText myname= "+myname);
        
        Log.d("endGame", "lastScoreNameStr= "+lastScoreNameStr);
        myname.setText(lastScoreNameStr);
        
        TextView mTv = (TextView) d1.findViewById(R.id.endGame_maintext);			//with .setVIew
		String message = "\nΣυνολικό σκορ= \t"+total_score+
			    "\nΣκορ κατηγορίας: Πρωτάθλημα= \t"+cat0_score+
			    "\nΣκορ κατηγορίας: Ομάδες= \t"+cat1_score+
			    "\nΣκορ κατηγορίας: Παίκτες= \t"+cat2_score+
			    "\nΣκορ κατηγορίας: Ευρώπη= \t"+cat3_score+
			    "\nΣκορ κατηγορίας: Εθνική= \t"+cat4_score+
			    "\nΣκορ κατηγορίας: Διεθνή= \t"+cat5_score+"\n";
		mTv.setText(message);
        
  		FragmentActivity activity = getActivity();
		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		
		// Multiplying before dividing keeps the integer result exact enough; a width of 1080 gives
		// (4*1080)/5 = 864.
		int width = display.getWidth();
		int height = display.getHeight();

		//The width is 80% of the screen width, the height is 80% of the screen height
		d1.getWindow().setLayout((4 * width)/5, (4 * height)/5);
  }
  
    /**
     * Stops the countdown and any pending dismissal. Setting handler to null tells onStart to post
     * the dismissal again, while progressBarI keeps the elapsed time.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("MyDialogFragment", "onStop");
        cancelCountdown();
		if (handler != null) {
			handler.removeCallbacks(myRunnable);
			handler = null;
		}
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
        	// Fills the screen with a transparent background so that only the layout's drawables
        	// show.
        	dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Starts again what onStop cancelled: the dismissal of an answered question, or the
        // countdown of an unanswered one for the time it has left.
        if (myRunnable != null && handler == null) {
        	handler = new Handler();
        	handler.postDelayed(myRunnable, 3600);
        } else if (myRunnable == null && countDownTimer == null) {
        	// For example, progressBarI=12 leaves 30000-12*1000 = 18000 ms. On the first start the
        	// timer from onCreateView is still set, so this branch is skipped.
        	countDownTimer = new MyCountDownTimer(startTime - progressBarI * interval, interval);
        	countDownTimer.start();
        }
    }
    
    /**
     * Releasing and nulling the players makes the null checks skip sound afterwards. They are
     * created only in onCreate, so this instance stays silent after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
    	if (mp_error != null) {
    		mp_error.release();
    		mp_error = null;
    	}
    	if (mp_success != null) {
    		mp_success.release();
    		mp_success = null;
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
  	    super.onDestroy();
    }
   
    /**
     * Ensures onFinish cannot run after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("MyDialogFragment", "onDetach");
        cancelCountdown();
    }
    
    /**
     * Can be called again without effect, and a null timer tells onStart and onCreateView that a
     * new one may be started.
     */
    private void cancelCountdown() {
        Log.d("MyDialogFragment", "cancelCountdown");
    	if (countDownTimer != null) { 
        	countDownTimer.cancel();
        	countDownTimer = null;
    	}
    }
    
    /**
     * It is an inner class so the ticks can update the fragment's progressBarI and progress bar
     * and act on the fragment when time runs out.
     */
    public class MyCountDownTimer extends CountDownTimer {
    	
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick adds one step, so the bar's position matches the elapsed seconds used in
            // scoring.
            progressBarI ++;
            mProgressBar.setProgress(progressBarI);
        }

        /**
         * Runs only if no answer cancelled the timer. It scores the question as wrong, plays the
         * error sound and dismisses at once, without the 3.6 s delay used after a click.
         */
        @Override
        public void onFinish() {
            progressBarI ++;
            mProgressBar.setProgress(progressBarI);
            updateParentActivityUI();
			if (soundEffectsHere == true) if (mp_error != null) mp_error.start();			//play sound
			if (getActivity() != null) {
				((GameplayMain)getActivity()).dismissDialog();
				if (endGame == true) endGame();
			}
        }
    }


}
