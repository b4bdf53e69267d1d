package com.ixlefen.handicap.service;

import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;

import java.util.List;

/**
 * Persistence operations for rounds and their holes.
 */
public interface RoundService {

	/** 
	 * Store round information.
	 * @param round The round to be saved
	 * @return the round id
	 */
	public long create(Round round);
	/**
	 * A hole with a positive id is loaded, otherwise it is inserted. Either way, the id is
	 * returned.
	 */
	public long createHole(Hole hole);
	
	/**
	 * Update the Round properties.
	 * @param round
	 */
	public void update(Round round);
	

	/**
	 * Save the Hole. If it has an id it is updated, otherwise inserted.
	 * @param hole
	 */
	public void saveHole(Hole hole);

	/**
	 * Update the default values of the holes for the round.
	 * @param roundId
	 */
	public void updateDefaultRounds(long roundId);
	
	
	/**
	 * Fetch round summary details.
	 * @param roundId id of the round data will be retrieved for
	 */
	public Round getRound(long roundId);
	
	/**
	 * Fetch round summary details and return as a Round object.
	 * @param golferId the golfer's id
	 * @return a list of round summary objects
	 */
	public List<Round> findAllDisplay(long golferId);
	
	/**
	 * Fetch round details and return as a Round object.
	 * @param golferId the golfer's id
	 * @return a list of round summary objects
	 */
	public List<Round> findAllHandicap(long golferId);
	
	/**
	 * Get all rounds for one course.
	 * @param golferId
	 * @param courseId
	 */
	public List<Round> findByCourse(long golferId, long courseId);
	
	/**
	 * Fetch round details for hole by hole display.
	 * @param roundId id of the round data will be retrieved for
	 */
	public List<Hole> findHolesByRoundId(long roundId);
	
	/**
	 * Fetch the rounds for display that match the filter.
	 * @param golferId the golfer's id
	 * @param filter
	 */
	public List<Round> findDisplay(long golferId, RoundFilter filter);
	
	/**
	 * Fetch the rounds for the statistics that match the filter.
	 * @param golferId the golfer's id
	 * @return a list of round summary objects
	 */
	public List<Round> findForStats(long golferId, RoundFilter filter);
	
	/**
	 * Fetch round summary details and return as a Round object.
	 * @param roundId round's id
	 * @return summary round details
	 */
	public Round getRoundView(long roundId);
	
	/**
	 * Delete the selected round
	 * @param roundId round's id
	 */
	public void delete(long roundId);
	
	/**
	 * Delete all of the rounds
	 */
	public void deleteAll();

	/**
	 * Delete all of the holes
	 */
	public void deleteAllHoles();

	/**
	 * Retrieve all rounds that have null long date values.
	 * @return list of rounds with null long date values
	 */
	public List<Round> findAllForLdate();

	/**
	 * Save the long date value of the round.
	 */
	public void updateLongDate(Round round);

	/**
	 * Delete all rounds for the selected course.
	 * @param courseId course id
	 */
    void deleteByCourseId(long courseId);

    /**
     * Delete the holes of the identified round
     * @param roundId
     */
    void deleteByRoundId(long roundId);
}
