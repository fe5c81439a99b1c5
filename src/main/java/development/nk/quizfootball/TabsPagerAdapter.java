package development.nk.quizfootball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Seven tabs, each a ScoresFragment told which score column to show through the "operation"
 * argument.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    ScoresFragment mScoresFragment = null;
    Bundle bundle= null;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        // A new fragment and bundle are made on each call. FragmentPagerAdapter calls this only
        // for a position it has not created yet.
        mScoresFragment = new ScoresFragment();
        bundle = new Bundle();

        // The column names match those read by StartupActivity's top score tasks.
        switch (index) {

            case 0:
                //Total Scores
                bundle.putString("operation", "sc_total");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 1:
                //Top Scores for category one - champion cup
                bundle.putString("operation", "sc_category_one");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 2:
                //Top Scores for category two - teams
                bundle.putString("operation", "sc_category_two");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 3:
                //Top Scores for category three - players
                bundle.putString("operation", "sc_category_three");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 4:
                //Top Scores for category four - europe
                bundle.putString("operation", "sc_category_four");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 5:
                //Top Scores for category five - national team
                bundle.putString("operation", "sc_category_five");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
            case 6:
                //Top Scores for category six - international soccer
                bundle.putString("operation", "sc_category_six");
                mScoresFragment.setArguments(bundle);
                return mScoresFragment;
        }

        // Positions outside 0..6 return null; getCount keeps the pager inside that range.
        return null;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 7;
    }

}
