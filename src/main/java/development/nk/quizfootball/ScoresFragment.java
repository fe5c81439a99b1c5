/*
 * Shows the saved scores for one operation, chosen by the "operation" argument, with a banner ad
 * above the list. onCreateView inflates the layout and starts the ad. onActivityCreated sets the
 * label and a cursor adapter whose second column is that operation, and a long press on a row asks
 * whether to delete it. Each onResume and each confirmed delete runs GetScoreTask, which queries
 * in the background and hands the cursor to the adapter. onPause, onStop and onDestroy close the
 * current cursor and detach it.
 */
package development.nk.quizfootball;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScoresFragment extends Fragment {
	private SimpleCursorAdapter scoresAdapter;
	private TextView labelTextView;
	private ListView scores_list;
	private AdView adView;
	private String mOperation;
	View rootView;

	public ScoresFragment(){
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The fragment must be created with arguments holding "operation". That value names both
		// the score column and the label's string resource.
		mOperation = getArguments().getString("operation");
		rootView = inflater.inflate(R.layout.fragment_scores, container, false);
		scores_list = (ListView) rootView.findViewById(R.id.scores_list);
		adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() { }

			@Override
			public void onAdFailedToLoad(int errorcode) { }

		});

		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("ScoreDivExpF","onActivityCreated");
		labelTextView = (TextView) rootView.findViewById(R.id.scores_label);
		// the operation name doubles as the key of its string resource
		int resId = getResources().getIdentifier(mOperation, "string", getActivity().getPackageName() );
		labelTextView.setText(getString(resId));
		final DatabaseHandler db = new DatabaseHandler(getActivity());
		// "name" fills nameTextView and the operation's column fills scoreTextView. The adapter
		// starts with no cursor, so the list stays empty until GetScoreTask delivers one.
		String[] from = new String[] { "name", mOperation };
		scoresAdapter = new CustomSimpleCursorAdapter(getActivity(), R.layout.scores_list_item, null, from, new int[]{R.id.nameTextView,R.id.scoreTextView},  0);
		scores_list.setAdapter(scoresAdapter);
		scores_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, final long id) {
				AlertDialog.Builder builderDelete=new AlertDialog.Builder(ScoresFragment.this.getActivity());
				builderDelete.setTitle(getResources().getString(R.string.delete));
				builderDelete.setMessage(getResources().getString(R.string.delete_this_score));
				builderDelete.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The id is the row id the adapter reports for the pressed item,
								// taken from the cursor's _id column. The list is then reloaded so
								// the deleted row disappears.
								db.deleteRow(id);
								new GetScoreTask().execute((Object[]) null);
							}
						}
				);
				builderDelete.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						}
				);
				builderDelete.create();
				builderDelete.show();
				return false;
			}
		});
		db.close();
	}
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		Log.d("ScoreDivExpFragment, onResume", "onResume");
		// Reloads every time the fragment becomes visible, since onPause leaves the adapter
		// without a cursor.
		new GetScoreTask().execute((Object[]) null);

	}
	@Override
	public void onStop() {
		// The same cleanup runs in onPause and onDestroy, so whichever runs first releases the
		// cursor; later calls find null and only reset the adapter.
		Cursor cursor = scoresAdapter.getCursor();
		if (cursor != null) {
			cursor.close();
		}
		scoresAdapter.changeCursor(null);
		Log.d("ScoreDivExpFragment, onStop", "onStop");
		super.onStop();
	}
	@Override
	public void onPause() {
		adView.pause();
		Cursor cursor = scoresAdapter.getCursor();
		if (cursor != null) {
			cursor.close();
		}
		scoresAdapter.changeCursor(null);
		Log.d("ScoreDivExpFragment, onStop", "onStop");
		super.onPause();
	}
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		Cursor cursor = scoresAdapter.getCursor();
		if (cursor != null) {
			cursor.close();
		}
		scoresAdapter.changeCursor(null);
		Log.d("ScoreDivExpFrag, onStop", "onStop");
		super.onDestroy();
	}

	/**
	 * Opens its own DatabaseHandler when constructed, so it must be created while the fragment is
	 * attached. It queries off the UI thread and closes the handler once the result is delivered.
	 */
	private class GetScoreTask extends AsyncTask<Object, Object, Cursor> {
		DatabaseHandler db;

		public GetScoreTask() {
			db = new DatabaseHandler(ScoresFragment.this.getActivity());
		}

		@Override
		protected Cursor doInBackground(Object... params) {
			Log.d("ScoreDivExpFragment", "doInBackground Cursor: " + mOperation);
			return db.getAllScores(mOperation);
		}
		@Override
		protected void onPostExecute(Cursor result) {
			// After onDestroy no adapter owns a new cursor, so it is closed here.
			if (getActivity() == null) {
				result.close();
			} else {
				// changeCursor swaps in the new result and closes the cursor the adapter held
				// before.
				scoresAdapter.changeCursor(result);
			}
			db.close();
		}
	}
}
