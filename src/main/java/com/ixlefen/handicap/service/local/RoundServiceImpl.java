/*
 * Implements RoundService by forwarding calls to a round repository and a holes repository, both
 * built from the Context given to the constructor. Rounds and holes go through separate
 * repositories. In this class, delete and deleteAll reach only the round repository, while
 * deleteByRoundId and deleteAllHoles reach only the holes repository. Hole saving runs from
 * saveHole into createHole, which chooses insert or load by id.
 */
package com.ixlefen.handicap.service.local;

import android.content.Context;

import com.ixlefen.handicap.dao.HolesRepository;
import com.ixlefen.handicap.dao.RoundRepository;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.domain.RoundFilter;
import com.ixlefen.handicap.service.RoundService;

import java.util.List;

public class RoundServiceImpl implements RoundService {
	static final String TAG = "RoundServiceImpl";
	private RoundRepository roundRepository;
	private HolesRepository holesRepository;

	public RoundServiceImpl(Context context) {
		roundRepository = new RoundRepository(context);
		holesRepository = new HolesRepository(context);
	}

	@Override
	public long create(Round round) {
		// A positive id goes to load and any other id goes to insert; the caller gets the result
		// of whichever call ran.
		return (round.getId() > 0) ? 
				roundRepository.load(round) : roundRepository.insert(round);
	}

	@Override
	public void delete(long roundId) {
		roundRepository.delete(roundId);
	}

	@Override
	public void deleteByRoundId(long roundId) {
		holesRepository.deleteByRoundId(roundId);
	}

	@Override
	public List<Hole> findHolesByRoundId(long roundId) {
		return holesRepository.findAllByRoundId(roundId);
	}

	@Override
	public List<Round> findAllDisplay(long golferId) {
		return roundRepository.findAllDisplay(golferId);
	}

	@Override
	public List<Round> findAllHandicap(long golferId) {
		return roundRepository.findAllHandicap(golferId);
	}
	
	@Override
	public List<Round> findByCourse(long golferId, long courseId) {
		// Maps to the repository's display query for one golfer's rounds on one course.
		return roundRepository.findByCourseDisplay(golferId, courseId);
	}

	@Override
	public List<Round> findDisplay(long golferId, RoundFilter filter) {
		return roundRepository.findDisplay(golferId, filter);
	}

	@Override
	public List<Round> findForStats(long golferId, RoundFilter filter) {
		return roundRepository.findForStats(golferId, filter);
	}
	@Override
	public Round getRound(long id) {
		return roundRepository.getRound(id);
	}

	@Override
	public Round getRoundView(long roundId) {
		return roundRepository.getRoundView(roundId);
	}

	@Override
	public void update(Round round) {
		roundRepository.update(round);
	}

	/**
     * Save the Hole to the database. If we have an id already
     * we do an update, otherwise insert a new row.
     * @param hole
     */
	@Override
	public void saveHole(Hole hole) {
		// If the Hole contains an id, an update operation will be performed
		// Otherwise a new row will be inserted and the newly generated id
		// will be added to the Hole

		if (hole.getId() > 0) {
			holesRepository.update(hole);
		}
		else {
			// Reached only with an id of zero or below, so createHole always takes its insert
			// branch here; storing the returned id makes the next save an update.
			long id = createHole(hole);
			hole.setId(id);
	    }
	}
	

	@Override
	public void updateDefaultRounds(long roundId) {
		holesRepository.updateDefaultRounds(roundId);
	}
	@Override
	public void deleteByCourseId(long courseId) {
		roundRepository.deleteByCourseId(courseId);
	}
	@Override
	public void deleteAll() {
		roundRepository.deleteAll();
	}

	@Override
	public long createHole(Hole hole) {
		// When called directly with a positive id this loads rather than updates, and the id is
		// not written back to the hole.
		return (hole.getId() > 0) ? 
				holesRepository.load(hole) : holesRepository.insert(hole);
	}

	@Override
	public void deleteAllHoles() {
		holesRepository.deleteAll();
	}

	@Override
	public List<Round> findAllForLdate() {
		return roundRepository.findAllForLdate();
	}

	@Override
	public void updateLongDate(Round round) {
		roundRepository.updateLongDate(round);
	}

}
