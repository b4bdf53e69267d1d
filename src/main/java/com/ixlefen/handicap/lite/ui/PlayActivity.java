/*
 * Plays a round hole by hole on the chosen course. The holes of the round in play are stored under
 * Round.DEFAULT_ROUND: each hole opens HoleDetailActivity for a result, and the returned hole is
 * saved before the next or previous one opens, wrapping at the course's holes (9 or 18), or the
 * screen shows again for a CARD action. The scorecard shows the totals of the holes stored so far.
 * A round left unfinished can be taken up again, on the course it was played on, or dropped when
 * the screen opens. Post stores the round under DEFAULT_ROUND and opens it in RoundDetailActivity,
 * where it is saved for good; when that screen is left without saving, the posted round goes again.
 */
package com.ixlefen.handicap.lite.ui;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;
import static com.ixlefen.handicap.util.Constants.PREFERENCES;
import static com.ixlefen.handicap.util.Constants.PREFERENCES_PLAY_COURSE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.util.Date;
import java.util.List;

public class PlayActivity extends ActionBarActivity {
	static final String TAG = "PlayActivity";

	private Spinner courseSpinner;
	private CourseService courseService;
	private RoundService roundService;
	private int golferId;

	private TextView score;
	private TextView putts;
	private TextView fairways;
	private TextView greens;
	private TextView front9;
	private TextView back9;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_dashboard);

		golferId = getIntent().getIntExtra("currentGolferId", DEFAULT_GOLFER);
		courseService = new CourseServiceImpl(this);
		roundService = new RoundServiceImpl(this);

		courseSpinner = (Spinner) findViewById(R.id.play_spinner_golf_courses);
		ArrayAdapter<Course> cadapter = new ArrayAdapter<Course>(this, android.R.layout.simple_spinner_item, courseService.findAll());
		cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		courseSpinner.setAdapter(cadapter);

		score = (TextView) findViewById(R.id.card_score_trl);
		putts = (TextView) findViewById(R.id.card_putts_trl);
		fairways = (TextView) findViewById(R.id.card_fairway_trl);
		greens = (TextView) findViewById(R.id.card_green_trl);
		front9 = (TextView) findViewById(R.id.card_front9_trl);
		back9 = (TextView) findViewById(R.id.card_back9_trl);

		// Holes still stored under DEFAULT_ROUND belong to a round that was never posted.
		if (roundService.findHolesByRoundId(Round.DEFAULT_ROUND).size() > 0) {
			showRecover();
		}
		updateScorecard();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.handicap, menu);

		//ActionBar
		addTitleBarViewCompat(R.string.play_round);
		setTitle(R.string.play_round);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId())
		{
		case android.R.id.home:
			onHomeClick(null);
			break;
		case R.id.menu_help:
			onHelpClick(null);
			break;
		}

		return false;
	}

	public void onPlayHoleClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onPlayHoleClick", this.getLocalClassName(), 0);

		playHole(1);
	}

	public void onPostClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onPostClick", this.getLocalClassName(), 0);

		Course course = (Course) courseSpinner.getSelectedItem();
		if (course == null) {
			return;
		}

		Round round = new Round(Round.DEFAULT_ROUND);
		round.setCourse(course);
		round.setGolfer(new Golfer(golferId));
		round.setHoles(course.getHoles());
		round.setDate(new Date());
		for (Hole hole : roundService.findHolesByRoundId(Round.DEFAULT_ROUND)) {
			round.setScore(round.getScore() + hole.getScore());
			round.setPutts(round.getPutts() + hole.getPutts());
			round.setFairways(round.getFairways() + hole.getFairway());
			round.setGreens(round.getGreens() + hole.getGreen());
			round.setPenalties(round.getPenalties() + hole.getPenalty());
		}
		// Replaces any round posted earlier and not saved; RoundDetailActivity stores it anew.
		roundService.delete(Round.DEFAULT_ROUND);
		roundService.create(round);

		Intent i = new Intent(Intent.ACTION_EDIT, null, this, RoundDetailActivity.class);
		i.putExtra("ROUND_ID", (long) Round.DEFAULT_ROUND);
		i.putExtra("currentGolferId", golferId);
		startActivityForResult(i, 0);
	}

	public void onHelpClick(View v) {
		AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", this.getLocalClassName(), 0);

		Intent i = new Intent(this, Help.class);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The round screen left without saving: the posted round goes, its holes stay.
		if (resultCode != RESULT_OK) {
			roundService.delete(Round.DEFAULT_ROUND);
		}
		// A hole comes back with an ACTION; the round detail screen and the back key bring none.
		Hole hole = data == null ? null : (Hole) data.getSerializableExtra("HOLE");
		if (hole != null) {
			roundService.saveHole(hole);
		}
		updateScorecard();

		if (hole != null) {
			int last = lastHole();
			String action = data.getStringExtra("ACTION");
			if ("NEXT".equals(action)) {
				playHole(hole.getHole() == last ? 1 : hole.getHole() + 1);
			} else if ("PREVIOUS".equals(action)) {
				playHole(hole.getHole() == 1 ? last : hole.getHole() - 1);
			}
		}
	}

	/**
	 * Opens HoleDetailActivity for one hole of the round in play, holding what is stored for it so
	 * far and, when the course has it, the hole's par and yards.
	 */
	private void playHole(int number) {
		Course course = (Course) courseSpinner.getSelectedItem();
		if (course == null) {
			return;
		}

		getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putLong(PREFERENCES_PLAY_COURSE, course.getId()).commit();
		Hole hole = new Hole(Round.DEFAULT_ROUND, number);
		for (Hole stored : roundService.findHolesByRoundId(Round.DEFAULT_ROUND)) {
			if (stored.getHole() == number) {
				hole.reset(stored);
			}
		}
		CourseHole courseHole = courseService.getCourseHole(course.getId(), number);
		if (courseHole.getId() > 0) {
			hole.setCourseHole(courseHole);
		}

		Intent i = new Intent(this, HoleDetailActivity.class);
		i.putExtra("HOLE_NUMBER", hole);
		startActivityForResult(i, 0);
	}

	/**
	 * The hole at which next and previous wrap: 18 for an 18 hole course, 9 for any other.
	 */
	private int lastHole() {
		Course course = (Course) courseSpinner.getSelectedItem();
		return course != null && course.getHoles() == 18 ? 18 : 9;
	}

	private void updateScorecard() {
		int scoreTotal = 0;
		int puttsTotal = 0;
		int fairwaysTotal = 0;
		int greensTotal = 0;
		int front9Total = 0;
		int back9Total = 0;
		for (Hole hole : roundService.findHolesByRoundId(Round.DEFAULT_ROUND)) {
			scoreTotal += hole.getScore();
			puttsTotal += hole.getPutts();
			fairwaysTotal += hole.getFairway();
			greensTotal += hole.getGreen();
			if (hole.getHole() <= 9) {
				front9Total += hole.getScore();
			} else {
				back9Total += hole.getScore();
			}
		}
		score.setText(String.valueOf(scoreTotal));
		putts.setText(String.valueOf(puttsTotal));
		fairways.setText(String.valueOf(fairwaysTotal));
		greens.setText(String.valueOf(greensTotal));
		front9.setText(String.valueOf(front9Total));
		back9.setText(String.valueOf(back9Total));
	}

	private void showRecover() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.alertTitle);
		alert.setMessage(R.string.pr_recover_msg);
		alert.setCancelable(false);

		// Carries on with the stored holes on their course: the hole after the last one played opens.
		alert.setPositiveButton(R.string.pr_recover_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				long courseId = getSharedPreferences(PREFERENCES, MODE_PRIVATE).getLong(PREFERENCES_PLAY_COURSE, 0);
				for (int c = 0; c < courseSpinner.getCount(); c++) {
					if (((Course) courseSpinner.getItemAtPosition(c)).getId() == courseId) {
						courseSpinner.setSelection(c);
					}
				}
				List<Hole> holes = roundService.findHolesByRoundId(Round.DEFAULT_ROUND);
				int played = holes.get(holes.size() - 1).getHole();
				playHole(played == lastHole() ? 1 : played + 1);
			}
		});

		alert.setNegativeButton(R.string.pr_recover_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				roundService.deleteByRoundId(Round.DEFAULT_ROUND);
				updateScorecard();
			}
		});

		alert.show();
	}
}
