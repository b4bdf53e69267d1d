package com.ixlefen.handicap.service;

import android.util.Log;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundComparator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Calculate handicap information.
 *
 */
public class HandicapService {

    /**
     * Tag used for the debug output of logRounds.
     */
    private static final String TAG = "HandicapService";

    /**
     * Singleton instance of this service.
     */
    private static final HandicapService INSTANCE = new HandicapService();

    private HandicapService() {
    }

    /**
     * Retrieve an instance of this class.
     * @return instance of this service
     */
    public static HandicapService getInstance() {
        return INSTANCE;
    }

    /**
     * The most recent rounds considered once at least this many qualify.
     */
    private int maxRounds = 20;
    /**
     * Slope of a course of standard difficulty. Each differential is scaled by this divided by the
     * course slope.
     */
    private int standardSlope = 113;
    /**
     * Each handicap is the average of the selected differentials multiplied by this factor.
     */
    private BigDecimal equity = new BigDecimal("0.96");

    /**
     * Calculate handicap using the USGA algorithm. Calculates using the 10 best rounds from the
     * 20 most recent complete rounds.
     * @param rounds
     * @return handicap value (0.0 if it cannot be calculated)
     */
    public BigDecimal calculateUsgaHandicap(Collection<Round> rounds) {
        List<Round> validRounds;
        BigDecimal handicap;

        if (rounds.size() == 0) {
            handicap = new BigDecimal(0.0);
        }
        else {
            // Only rounds of exactly 18 holes on 18 hole courses qualify.
            validRounds = getValidRounds(rounds, 18);

            if (validRounds.size() == 0) {
                handicap = new BigDecimal(0.0);
            }
            else {
                // Get diff total and number of rounds - then calculate the handicap
                BigDecimal diffTotal;
                int numRnds = validRounds.size();
                diffTotal = new BigDecimal(0.0);
               
                BigDecimal diff;
                Round round;
                Course course;
                for (Iterator<Round> iter=validRounds.iterator(); 
                	iter.hasNext();) {
                    round = iter.next();
                    course = round.getCourse();
                    
                    // Calculate differential for this round and hole count
                    diff = calculateDifferential(round.getScore(), 
                    		course.getSlope(), course.getRating());
                    
                    // Add it to the totals
                    diffTotal = diffTotal.add(diff);
                }
                // The divide keeps diffTotal's scale of one decimal and truncates. For example,
                // differentials 10.2 and 12.5 total 22.7, and 22.7 / 2 gives 11.3. Then 11.3 *
                // 0.96 = 10.848, which is truncated to 10.8.
                handicap = (diffTotal.divide(new BigDecimal(numRnds), BigDecimal.ROUND_DOWN)).multiply(equity).setScale(1, BigDecimal.ROUND_DOWN);

            }
        }

        return handicap;
    }
    
    /**
     * Calculate the 9 hole handicap using the USGA algorithm on the
     * complete 9 hole rounds.
     * @param rounds
     * @return handicap value (0.0 if it cannot be calculated)
     */
    public BigDecimal calculate9HoleHandicap(Collection<Round> rounds) {
        List<Round> validRounds;
        BigDecimal handicap;

        if (rounds.size() == 0) {
            handicap = new BigDecimal(0.0);
        }
        else {
            // This also accepts 9 hole rounds played on other courses, with those courses'
            // ratings halved on copies.
            validRounds = getValidRounds(rounds, 9);

            if (validRounds.size() == 0) {
                handicap = new BigDecimal(0.0);
            }
            else {
                // Get diff total and number of rounds - then calculate the handicap
                BigDecimal diffTotal;
                int numRnds = validRounds.size();
                diffTotal = new BigDecimal(0.0);
               
                BigDecimal diff;
                Round round;
                Course course;
                for (Iterator<Round> iter=validRounds.iterator(); 
                	iter.hasNext();) {
                    round = iter.next();
                    course = round.getCourse();
                    
                    // Calculate differential for this round and hole count
                    diff = calculateDifferential(round.getScore(), 
                    		course.getSlope(), 
                    		course.getRating());
                    
                    // Add it to the totals
                    diffTotal = diffTotal.add(diff);
                }
                		
                // The 9 hole result is computed the same way as the 18 hole one. See
                // calculateUsgaHandicap.
                handicap = ((diffTotal.divide(new BigDecimal(numRnds), BigDecimal.ROUND_DOWN)).multiply(equity)).setScale(1, BigDecimal.ROUND_DOWN);
            }
        }

        return handicap;
    }

    /**
     * Calculate differential according to USGA rules.
     * @param score
     * @param slope course slope rating
     * @param rating course rating
     * @return differential
     */
    private BigDecimal calculateDifferential(int score, int slope, double rating) {
        double mh; // modified handicap
        // A zero slope would divide by zero. A course with a missing slope or rating gets the
        // fixed differential 99.9 instead.
        if ((slope != 0) && (rating != 0.0)) {
        	mh = ((score - rating) * standardSlope) / slope;
        }
        else {
        	mh = 99.9;
        }
        
        // Convert to a bigdecimal so we can format the output to a single digit
        return new BigDecimal(mh).setScale(1, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Loop through rounds and find ones that are complete. This also will 
     * count 9 holes as a round if that is requested. Very simple method.
     * @param rounds
     */
    public List<Round> getValidRounds(Collection<Round> rounds, int reqHoles) {
    	
        // Picks the best rounds from the qualifying rounds. How many are used depends on how many
        // qualify. With none, the result is empty.
        List<Round> validRounds = new ArrayList<Round>();
        Collection<Round> unfiltered = null;
        

        unfiltered = filterIncompleteRounds(rounds,reqHoles);
        
        // With 20 or more, only the 20 most recent are considered, and the best 10 of those are
        // used.
        if (unfiltered.size() >= maxRounds) {
            // Use 10 of the last 20 played
        	List<Round> mostRecentRounds = getMostRecentRounds(unfiltered, maxRounds);
        	validRounds = getBestRounds(10, mostRecentRounds);
        }
        else if (unfiltered.size() == 19) {
            // Use 9 of 19 played
            validRounds = getBestRounds(9, unfiltered);
        }
        else if (unfiltered.size() == 18) {
            // Use 8 of 18 played
            validRounds = getBestRounds(8, unfiltered);
        }
        else if (unfiltered.size() == 17) {
            // Use 7 of 17 played
            validRounds = getBestRounds(7, unfiltered);
        }
        else if (unfiltered.size() >= 15) {
            // Use 6 of 15 or 16 played
            validRounds = getBestRounds(6, unfiltered);
        }
        else if (unfiltered.size() >= 13) {
            // Use 5 of 13 or 14 played
            validRounds = getBestRounds(5, unfiltered);
        }
        else if (unfiltered.size() >= 11) {
            // Use 4 of 11, or 12 played
            validRounds = getBestRounds(4, unfiltered);
        }
        else if (unfiltered.size() >= 9) {
            // Use 3 of 9 or 10 played
            validRounds = getBestRounds(3, unfiltered);
        }
        else if (unfiltered.size() >= 7) {
            // Use 2 of 7 or 8 played
            validRounds = getBestRounds(2, unfiltered);
        }
        else {
        	// Default use best round
        	validRounds = getBestRounds(1, unfiltered);
        }

        return validRounds;
    }

    /**
     * Keep only the rounds with the requested number of holes.
     * @param rounds
     * @param reqHoles number of holes a round must have
     * @return the matching rounds
     */
    private List<Round> filterIncompleteRounds(Collection<Round> rounds, int reqHoles) {
        // A round qualifies when both it and its course have reqHoles holes.
        List<Round> matchingRounds = new ArrayList<Round>();
        float rating;
        for (Round round : rounds) {
            // Make sure numbers of holes are the same as requested
            if (
            		(round.getHoles() == reqHoles) && 
            		(round.getCourse().getHoles() == reqHoles)) {
                matchingRounds.add(round);
            }
            else {
            	// A 9 hole round on a course with a different hole count is still accepted for 9
            	// hole requests.
            	if ((reqHoles == 9) && 
            		(round.getHoles() == reqHoles)) {
            		// A 9 hole round on a course with a different hole count
            	
            		// We have to adjust the rating for 
            		// the differential calculation so take the 
            		// rating and divide it by 2
    				rating = round.getCourse().getRating();
    				// The halved rating goes on a copy of the round and its course, so the caller's
    				// objects keep their rating however often this runs.
    				Course half = new Course();
    				half.setId(round.getCourse().getId());
    				half.setSlope(round.getCourse().getSlope());
    				half.setHoles(round.getCourse().getHoles());
    				half.setRating((rating/2));
    				Round copy = new Round(round.getId());
    				copy.setDate(round.getDate());
    				copy.setScore(round.getScore());
    				copy.setHoles(round.getHoles());
    				copy.setCourse(half);
    				
    				matchingRounds.add(copy);
            	}
            }
        }
        return matchingRounds;
    }
    
    /**
     * Retrieve the {x} best rounds from the selected {y} rounds.
     * @param max how many of the rounds to retrieve
     * @param rounds the source rounds
     * @return the best rounds
     */
    private List<Round> getBestRounds(int max, Collection<Round> rounds) {
        return getRounds(max, rounds, RoundComparator.ROUND_RATING, RoundComparator.ASCENDING);
    }

   /**
     * Retrieve the most recent {x} rounds from the selected {y} rounds.
     * @param max how many of the rounds to retrieve
     * @param rounds the source rounds
     * @return the most recent rounds
     */
    private List<Round> getMostRecentRounds(Collection<Round> rounds, int max) {
        return getRounds(max, rounds, RoundComparator.ROUND_DATE, RoundComparator.DESCENDING);
    }

    /**
     * Returns the first max rounds after sorting, or all of them when there are fewer than max.
     */
    private List<Round> getRounds(int max, Collection<Round> rounds, int type, int order) {
        int count = rounds.size() < max ? rounds.size() : max;
        return sortedSet(rounds, type, order).subList(0, count);
    }

    /**
     * Get the sorted set.
     * @param rounds
     * @param field field to sort on
     * @param order direction
     * @return the sorted rounds
     */
    private List<Round> sortedSet(Collection<Round> rounds, int field, int order) {
        // Sorting a copy leaves the caller's collection in its original order.
        List<Round> sortedList = new ArrayList<Round>(rounds);
        Collections.sort(sortedList, new RoundComparator(field, order));
        return sortedList;
    }

    /**
     * List round details out to the log for debugging purposes.
     * @param header header text
     * @param rounds rounds to be printed
     */
    public void logRounds(String header, Collection<Round> rounds) {
        Log.i(TAG, header);
        for (Round round : rounds) {
            Log.i(TAG, round.toString());
        }
    }
}
