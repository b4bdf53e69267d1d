/*
 * Shows one golfer's profile and turns the running totals into per-round averages. It also lets
 * the name be edited and links to sharing, help and the stats charts. The golfer id arrives in the
 * launching intent. getGolfer reads the golfer through GolferService and fills the views found in
 * onCreate, and it runs again on every resume so the screen reflects changes made elsewhere. Only
 * the name is written back, by onUpdateGolferClick, which then closes the screen.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.GolferService;
import com.ixlefen.handicap.service.local.GolferServiceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class GolferDetailActivity extends ActionBarActivity
{
    static final String TAG = "GolferDetailActivity";

    /**
     * Read from the "currentGolferId" extra, or 99 when that extra is absent. It is passed on
     * unchanged to GolferStatsActivity and to the name update.
     */
    private int golferId;
    private TextView rounds;
    private TextView avgScore;
    private TextView handicap;
    private TextView fairways;
    private TextView greens;
    private TextView putts;
    private TextView nineHole;
    private TextView best;
    private TextView worst;
    private TextView penalties;

    /**
     * The only editable field. Its text is what onUpdateGolferClick saves as the new name.
     */
    private EditText golferName;
    private GolferService golferService;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.golfer_detail);

        Intent intent = getIntent();
        golferId = intent.getIntExtra("currentGolferId", DEFAULT_GOLFER);

        golferName = (EditText) findViewById(R.id.golferName);
        rounds = (TextView) findViewById(R.id.golferRounds);
        avgScore = (TextView) findViewById(R.id.golferScore);
        handicap = (TextView) findViewById(R.id.golferHandicap);
        fairways = (TextView) findViewById(R.id.golferFairways);
        greens = (TextView) findViewById(R.id.golferGreens);
        putts = (TextView) findViewById(R.id.golferPutts);
        nineHole = (TextView) findViewById(R.id.golferNineHole);
        best = (TextView) findViewById(R.id.golferBest);
        worst = (TextView) findViewById(R.id.golferWorst);
        penalties = (TextView) findViewById(R.id.golferPenalties);
        
        // Must be created before getGolfer runs below, because getGolfer reads the golfer through
        // it.
        golferService = new GolferServiceImpl(this);

        getGolfer();

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView)this.findViewById(R.id.ad);
        adView.loadAd(new AdRequest());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.handicap, menu);
        addTitleBarViewCompat(R.string.menu_update_golfer);
        setTitle(R.string.menu_update_golfer);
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
        // Returns false whichever item was chosen, after the home and help items have been
        // dispatched.
        return false;

    }

    public void onShareClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onShareClick", getLocalClassName(), 0);

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.market_title));

        String shareText = getString(R.string.share_handicap);
        // The share text is a string resource whose "$1" placeholder is replaced by whatever the
        // handicap view currently shows. The shared value therefore matches the screen rather than
        // coming from a fresh lookup.
        String msgText = shareText.replace("$1", handicap.getText().toString());

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msgText);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
    }

    public void onHelpClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", getLocalClassName(), 0);

        Intent i = new Intent(this, Help.class);
        startActivity(i);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads on every return to the screen, so values changed while another screen was on top
        // are shown again.
        getGolfer();
    }

    private void getGolfer()
    {
        try
        {
            Golfer golfer = golferService.getGolfer(golferId);

            if (golfer == null)
            {
                // With no golfer for this id, the views keep what they already showed, which on
                // first load is the layout's initial text.
                return;
            }
            golferName.setText(golfer.getName());
            handicap.setText(golfer.getHandicap() + "");
            nineHole.setText(golfer.getNineHole() + "");
            best.setText(golfer.getBest() + "");
            worst.setText(golfer.getWorst() + "");

            float r = golfer.getRounds();
            rounds.setText(golfer.getRounds() + "");
            // Every average is reset to "0.0" first. A golfer with no rounds therefore shows
            // zeros, and the divisions below are skipped.
            avgScore.setText("0.0");
            fairways.setText("0.0");
            greens.setText("0.0");
            putts.setText("0.0");
            penalties.setText("0.0");

            if (r > 0)
            {
                long sc = golfer.getScores();
                // Each total is divided by the round count and rounded to one decimal place. For
                // example, 430 strokes over 5 rounds gives 86.0, and 37 fairways over 5 rounds
                // gives 7.4.
                float tmpScore = sc / r;
                avgScore.setText(new BigDecimal(tmpScore).setScale(1, RoundingMode.HALF_DOWN).toString());

                long fw = golfer.getFairways();
                float tmpfw = fw / r;
                fairways.setText(new BigDecimal(tmpfw).setScale(1, RoundingMode.HALF_DOWN).toString());

                long gr = golfer.getGreens();
                float tmpgr = gr / r;
                greens.setText(new BigDecimal(tmpgr).setScale(1, RoundingMode.HALF_DOWN).toString());

                long pt = golfer.getPutts();
                float tmppt = pt / r;
                putts.setText(new BigDecimal(tmppt).setScale(1, RoundingMode.HALF_DOWN).toString());


                long pen = golfer.getPenalty();
                float tmppen = pen / r;
                penalties.setText(new BigDecimal(tmppen).setScale(1, RoundingMode.HALF_DOWN).toString());
            }

        }
        catch (RuntimeException e)
        {
          // Any runtime failure while reading or displaying is reported through AnalyticsHelper
          // instead of propagating, which can leave the views partly filled.
          AnalyticsHelper.getInstance(this).trackError(e, "getGolfer", getLocalClassName(),"Failed to retrieve application data.", this);
        }
    }
    public void onUpdateGolferClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onUpdateGolferClick", getLocalClassName(), 0);

        String name = golferName.getText().toString();

        // Only the name is saved here, and the screen closes right after.
        golferService.updateName(golferId, name);
        this.finish();
    }

    public void onGolferStatsClick(View v)
    {
        AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onGolferStatsClick", getLocalClassName(), 0);

        Intent intent = new Intent(GolferDetailActivity.this, GolferStatsActivity.class);
        // Uses the same extra key this screen reads, so GolferStatsActivity works on the same
        // golfer.
        intent.putExtra("currentGolferId", golferId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
