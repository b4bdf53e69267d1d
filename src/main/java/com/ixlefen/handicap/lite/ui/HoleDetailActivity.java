/*
 * Edits one hole of a round in progress: score, putts, penalties, club, and whether the fairway
 * and green were hit. The Hole arrives serialized in the "HOLE_NUMBER" extra and is kept in the
 * hole field. setupWidgets binds the views, updateDisplay copies the hole into them, and the plus
 * and minus buttons change the hole and its display together. Leaving through scorecard, previous
 * or next first copies the screen back into the hole with saveHole. The hole is then returned as
 * an OK result on the launching intent, with an "ACTION" extra telling the caller where to go
 * next.
 */
package com.ixlefen.handicap.lite.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.ixlefen.handicap.domain.ClubType;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.util.StringHelper;

public class HoleDetailActivity extends ActionBarActivity
{
    static final String TAG = "HoleDetailActivity";

    private Spinner club;
    private CheckBox greens;
    private CheckBox fairway;
    private TextView mScore;
    private TextView mPutts;
    /**
     * The hole being edited. The counter buttons change it directly, and saveHole copies the
     * widgets back into it before it is returned.
     */
    private Hole hole;
    private TextView mPenalty;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hole_detail);

        Intent intent = getIntent();
        hole = (Hole) intent.getSerializableExtra("HOLE_NUMBER");

        // The widgets must be bound before updateDisplay runs, because it writes into every one of
        // them.
        setupWidgets();
        updateDisplay();

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView)this.findViewById(R.id.ad);
        adView.loadAd(new AdRequest());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.handicap, menu);
        // The title bar view starts with the hole title that updateDisplay set in onCreate; the
        // widgets keep what the golfer entered.
        addTitleBarViewCompat(R.id.play_hole_detail);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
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

    public void onScorecardClick(View v)
    {
        // When called without a view, the event is logged under a short action name instead of the
        // handler name.
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "SCORECARD" : "onScorecardClick", getLocalClassName(), 0);

        // The launching intent is reused as the result, so its original extras travel back
        // alongside HOLE and ACTION.
        Intent intent = getIntent();
        // Saving first means the hole put into the result carries what the screen shows, including
        // the club and checkbox state that the buttons never wrote.
        saveHole(hole);
        intent.setAction("SWITCH_HOLE");
        intent.putExtra("HOLE", hole);
        intent.putExtra("ACTION", "CARD");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onPreviousHoleClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "PREVIOUS" : "onPreviousHoleClick", getLocalClassName(), 0);

        Intent intent = getIntent();
        saveHole(hole);
        intent.setAction("SWITCH_HOLE");
        intent.putExtra("HOLE", hole);
        intent.putExtra("ACTION", "PREVIOUS");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onNextHoleClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", v == null ? "NEXT" : "onNextHoleClick", getLocalClassName(), 0);

        Intent intent = getIntent();
        saveHole(hole);
        intent.setAction("SWITCH_HOLE");
        intent.putExtra("HOLE", hole);
        intent.putExtra("ACTION", "NEXT");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onMinusScoreClick(View v)
    {
        int tmp = hole.getScore();
        // Score stays between 0 and 15. At 0, minus does nothing; at 15, plus does nothing; the
        // display only changes when the value does.
        if (tmp > 0)
        {
            hole.setScore(--tmp);
            mScore.setText(hole.getScore() + "");
        }
        // Runs whether or not the value changed, so these counter handlers need a real view,
        // unlike the navigation handlers, which accept null.
        v.refreshDrawableState();
    }
    public void onPlusScoreClick(View v)
    {
        int tmp = hole.getScore();
        if (tmp < 15)
        {
            hole.setScore(++tmp);
            mScore.setText(hole.getScore() + "");
        }
        v.refreshDrawableState();
    }
    public void onMinusPuttClick(View v)
    {
        int tmp = hole.getPutts();
        if (tmp > 0)
        {
            hole.setPutts(--tmp);
            mPutts.setText(hole.getPutts() + "");
        }
        v.refreshDrawableState();
    }
    public void onPlusPuttClick(View v)
    {
        int tmp = hole.getPutts();
        if (tmp < 15)
        {
            hole.setPutts(++tmp);
            mPutts.setText(hole.getPutts() + "");
        }
        v.refreshDrawableState();
    }
    public void onMinusPenaltyClick(View v)
    {
        int tmp = hole.getPenalty();
        if (tmp > 0)
        {
            hole.setPenalty(--tmp);
            mPenalty.setText(hole.getPenalty() + "");
        }
        v.refreshDrawableState();
    }
    public void onPlusPenaltyClick(View v)
    {
        int tmp = hole.getPenalty();
        // Penalties stop at 10, while score and putts stop at 15.
        if (tmp < 10)
        {
            hole.setPenalty(++tmp);
            mPenalty.setText(hole.getPenalty() + "");
        }
        v.refreshDrawableState();
    }

    public void onHelpClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", getLocalClassName(), 0);

        Intent i = new Intent(this, Help.class);
        startActivity(i);
    }

    private void saveHole(Hole hole)
    {
        // Values are read back from the displayed text, which the counter buttons keep in step
        // with the hole's own fields.
        hole.setScore(StringHelper.parseInteger(mScore.getText().toString()));
        hole.setPutts(StringHelper.parseInteger(mPutts.getText().toString()));
        hole.setPenalty(StringHelper.parseInteger(mPenalty.getText().toString()));

        // The spinner text is mapped back to a ClubType and its code is stored. updateDisplay uses
        // that code directly as the spinner position, so the codes must line up with the order of
        // R.array.club_types.
        hole.setClubType(ClubType.fromDesc(club.getSelectedItem().toString()).getCode());

        // Each checkbox is stored as 1 when checked and 0 otherwise, matching the == 1 tests in
        // updateDisplay.
        if (fairway.isChecked())
        {
            hole.setFairway(1);
        }
        else
        {
            hole.setFairway(0);
        }

        if (greens.isChecked())
        {
            hole.setGreen(1);
        }
        else
        {
            hole.setGreen(0);
        }

    }

    private void updateDisplay()
    {
        mScore.setText(hole.getScore() + "");
        mPutts.setText(hole.getPutts() + "");

        club.setSelection(hole.getClubType());
        greens.setChecked((hole.getGreen() == 1));
        fairway.setChecked((hole.getFairway() == 1));
        mPenalty.setText(hole.getPenalty() + "");

        StringBuffer sb = new StringBuffer();
        // The title is the hole label and number. Par and yardage are added only when the hole
        // carries course details, e.g. hole 7 with par 4 and 385 yards.
        sb.append(getResources().getString(R.string.hf_hole) + hole.getHole());

        if (hole.getCourseHole() != null)
        {
            CourseHole courseHole = hole.getCourseHole();
            sb.append(" ");
            sb.append(getResources().getString(R.string.cf_par) + courseHole.getPar());
            sb.append(" ");
            sb.append(getResources().getString(R.string.cf_yards) + courseHole.getYardage());
        }

        // When called from onCreate the title bar view may not exist yet, so it is only updated
        // when present; setTitle always runs.
        if (titleBarView != null)
            titleBarView.setText(sb.toString());

        setTitle(sb.toString());
    }

    private void setupWidgets()
    {
        club = (Spinner) findViewById(R.id.holeClubSpinner);
        // Spinner entries come from R.array.club_types, the same text that saveHole converts back
        // with ClubType.fromDesc.
        ArrayAdapter<CharSequence> cadapter = ArrayAdapter.createFromResource(this, R.array.club_types, android.R.layout.simple_spinner_item);
        cadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        club.setAdapter(cadapter);

        greens = (CheckBox) findViewById(R.id.holesCheckGreens);
        fairway = (CheckBox) findViewById(R.id.holesCheckFairways);

        mScore = (TextView) findViewById(R.id.scoreDisplay);
        mPutts = (TextView) findViewById(R.id.puttsDisplay);
        mPenalty = (TextView) findViewById(R.id.penaltyDisplay);
    }
}
