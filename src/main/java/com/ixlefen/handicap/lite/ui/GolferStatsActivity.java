/*
 * Offers a set of chart buttons for one golfer's rounds. Each handler logs the click and loads the
 * golfer's rounds through RoundService. It then copies one per-round value into a double array
 * with the find helpers and hands the arrays to SingleBarGraph or DoubleBarGraph, starting the
 * intent they return. Nothing is cached: every click queries the rounds again, so each chart
 * reflects the data at click time. The golfer id and the service are both set up in onCreate,
 * before any click can arrive.
 */
package com.ixlefen.handicap.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.lite.R;
import com.ixlefen.handicap.lite.ui.actionbar.ActionBarActivity;
import com.ixlefen.handicap.lite.ui.graph.DoubleBarGraph;
import com.ixlefen.handicap.lite.ui.graph.SingleBarGraph;
import com.ixlefen.handicap.lite.ui.util.AnalyticsHelper;
import com.ixlefen.handicap.service.HandicapService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.util.List;

import static com.ixlefen.handicap.util.Constants.DEFAULT_GOLFER;

public class GolferStatsActivity extends ActionBarActivity
    {
        static final String TAG = "GolferStatsActivity";

        /**
         * Taken from the "currentGolferId" extra, or 99 when it is missing. It is used for every
         * round query.
         */
        private int golferId;
        private RoundService roundService;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.golfer_stats);

            // Created once here and shared by every chart handler.
            roundService = new RoundServiceImpl(this);

            Intent intent = getIntent();
            this.golferId = intent.getIntExtra("currentGolferId", DEFAULT_GOLFER);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu)
        {
            getMenuInflater().inflate(R.menu.handicap, menu);
            addTitleBarViewCompat(R.string.menu_detail_stats);
            setTitle(R.string.menu_detail_stats);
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
            // Always returns false, once home or help has been dispatched.
            return false;

        }

        public void onHelpClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onHelpClick", getLocalClassName(), 0);

            Intent i = new Intent(this, Help.class);
            // Unlike the help buttons on the other two screens, this one passes the golfer id
            // along, under the "currentGolfer" key.
            i.putExtra("currentGolfer", golferId);
            startActivity(i);
        }

        public void onAllRoundsClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onAllRoundsClick", getLocalClassName(), 0);

            SingleBarGraph graph = new SingleBarGraph();

            // Every chart but the 18 hole one uses the same RoundFilter values, so they all start
            // from the same set of rounds.
            List<Round> rounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 0, 0));
            double[] scores = findScores(rounds);

            Intent intent = graph.execute(this, scores, "All Rounds", "Rounds", "Scores", 130);

            startActivity(intent);
        }

        public void onLast20RoundsClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onLast20RoundsClick", getLocalClassName(), 0);

            SingleBarGraph graph = new SingleBarGraph();

            List<Round> allRounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 0, 0));
            // The full list is narrowed by HandicapService.getValidRounds, given 18, before scores
            // are taken. This chart can therefore show fewer bars than All Rounds.
            List<Round> rounds = HandicapService.getInstance().getValidRounds(allRounds, 18);

            double[] scores = findScores(rounds);

            Intent intent = graph.execute(this, scores, "Handicap Rounds", "Rounds", "Scores", 130);

            startActivity(intent);
        }

        public void onPuttingTrendClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onPuttingTrendClick", getLocalClassName(), 0);

            SingleBarGraph graph = new SingleBarGraph();

            List<Round> rounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 0, 0));
            // Only putts are charted here, one bar per round in the order findForStats returned
            // them.
            double[] putts = findPutts(rounds);

            Intent intent = graph.execute(this, putts, "Putting Trend", "Rounds", "Putts", 45);

            startActivity(intent);
        }
        public void onScoreVsPuttsTrendClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onScoreVsPuttsTrendClick", getLocalClassName(), 0);

            DoubleBarGraph graph = new DoubleBarGraph();

            List<Round> rounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 0, 0));
            // Both arrays come from the same list in the same order, so index i in each array
            // describes the same round.
            double[] score = findScores(rounds);
            double[] putts = findPutts(rounds);
            Intent intent = graph.execute(this, score, putts, "Score Vs Putts", "Score", "Putts", "Rounds", "Scores", 12, 0, 130, 0, 1, 12);

            startActivity(intent);
        }

        public void onFairwaysGreensTrendClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onFairwaysGreensTrendClick", getLocalClassName(), 0);

            DoubleBarGraph graph = new DoubleBarGraph();

            List<Round> rounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 0, 0));
            double[] fairways = findFairways(rounds);
            double[] greens = findGreens(rounds);
            // Fairways and greens are paired per round in the same way as score and putts above.
            Intent intent = graph.execute(this, fairways, greens, "Fairways & Greens", "Fairways", "Greens", "Rounds", "Scores", 12, 0, 18, 0, 1, 12);

            startActivity(intent);
        }

        public void onCourseStatsClick(View v)
        {
            AnalyticsHelper.getInstance(this).trackEvent("ui_interaction", "onCourseStatsClick", getLocalClassName(), 0);

            SingleBarGraph graph = new SingleBarGraph();

            List<Round> rounds = roundService.findForStats(golferId, new RoundFilter(0L, 0, 18, 0));
            double[] scores = findScores(rounds);
            Intent intent = graph.execute(this, scores, "All 18 Hole Rounds", "Rounds", "Scores", 130);

            startActivity(intent);

        }

        /**
         * Copies each round's score into an array with the same length and order as the list, so
         * an empty list yields an empty array. findPutts, findFairways and findGreens below follow
         * the same pattern for their own value.
         */
        private double[] findScores(List<Round> rounds)
        {
            double scores[] = new double[rounds.size()];
            int i = 0;

            for (Round round : rounds)
            {
                scores[i] = round.getScore();
                i++;
            }
            return scores;
        }

        private double[] findPutts(List<Round> rounds)
        {
            double putts[] = new double[rounds.size()];
            int i = 0;

            for (Round round : rounds)
            {
                putts[i] = round.getPutts();
                i++;
            }
            return putts;
        }
        private double[] findFairways(List<Round> rounds)
        {
            double fairways[] = new double[rounds.size()];
            int i = 0;

            for (Round round : rounds)
            {
                fairways[i] = round.getFairways();
                i++;
            }
            return fairways;
        }
        private double[] findGreens(List<Round> rounds)
        {
            double greens[] = new double[rounds.size()];
            int i = 0;

            for (Round round : rounds)
            {
                greens[i] = round.getGreens();
                i++;
            }
            return greens;
        }

    }
