/*
 * Recomputes a golfer's summary statistics and handicaps from that golfer's rounds and writes them
 * as a single stats update. updateHandicap loads the rounds through the round service and totals
 * them. It then passes the same list to HandicapService for both the 18 hole and the 9 hole
 * handicap, and stores everything through the golfer service. Both services are built from the
 * Context given to the constructor.
 */
package com.ixlefen.handicap.service;

import android.content.ContentValues;
import android.content.Context;

import com.ixlefen.handicap.dao.HandicapDatabase.GolferTable;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UpdateGolferService {
	private RoundService roundService;
	private GolferService golferService;
	
	public UpdateGolferService(Context context) {
		roundService = new RoundServiceImpl(context);
		golferService = new GolferServiceImpl(context);
	}
	
	
	/**
	 * Calculate the handicap for the  golfer and update 
	 * the golfer table.
	 * @param golferId the golfer to be updated
	 */	
	public void updateHandicap(int golferId) {
		List<Round> handicapRounds = roundService.findAllHandicap(golferId);
		List<Round> rounds = new ArrayList<Round>();
		int score = 0;
		int fairways = 0;
		int greens = 0;
		int putts = 0;
		// Starts above any real score so the first 18 hole round replaces it; with no 18 hole
		// rounds, 999 and 0 are stored as best and worst.
		int bestRound = 999;
		int worstRound = 0;
		int penalties = 0;
		int roundScore; // the score of the round being processed
		int holes; // to test if 9 or 18 hole round
		
		for (Round round : handicapRounds) {
			rounds.add(round);
			holes = round.getHoles();
			// 9 hole rounds are counted twice
        	if (holes == 9) {
        		score += round.getScore();
        		fairways += round.getFairways();
        		greens += round.getGreens();
        		putts += round.getPutts();
        		penalties += round.getPenalties();
        	}
			score += round.getScore();
			fairways += round.getFairways();
			greens += round.getGreens();
			putts += round.getPutts();
			penalties += round.getPenalties();
			// Only 18 hole rounds are considered for the best and worst scores.
			if (holes == 18) {
				roundScore = round.getScore();
				if (bestRound > roundScore) {
					bestRound = roundScore;
				}
				if (worstRound < roundScore) {
					worstRound = roundScore;
				}
			}
		}
		int roundCnt = rounds.size();
		
        HandicapService service = HandicapService.getInstance();
        // Each calculation filters the full list by hole count itself, so the same list serves
        // both; an empty list gives 0.0.
        BigDecimal bd = service.calculateUsgaHandicap(rounds);
        BigDecimal nine = service.calculate9HoleHandicap(rounds);
        
        ContentValues newGolferValues = new ContentValues();
        newGolferValues.put(GolferTable.HANDICAP, bd.floatValue());
        newGolferValues.put(GolferTable.ROUNDS, roundCnt);
        newGolferValues.put(GolferTable.SCORES, score);
        newGolferValues.put(GolferTable.FAIRWAYS, fairways);
        newGolferValues.put(GolferTable.GREENS, greens);
        newGolferValues.put(GolferTable.PUTTS, putts);
        newGolferValues.put(GolferTable.NINE_HOLE, nine.floatValue());
        newGolferValues.put(GolferTable.BEST, bestRound);
        newGolferValues.put(GolferTable.WORST, worstRound);
        newGolferValues.put(GolferTable.PENALTY, penalties);

        golferService.updateStats(golferId, newGolferValues);
	}
}
