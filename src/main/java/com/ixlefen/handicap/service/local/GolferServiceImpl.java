/*
 * Implements GolferService by passing every call unchanged to one GolferRepository built from the
 * Context given to the constructor. It adds no checks or branching, so behaviour on unknown ids or
 * null values is whatever the repository does.
 */
package com.ixlefen.handicap.service.local;

import android.content.ContentValues;
import android.content.Context;

import com.ixlefen.handicap.dao.GolferRepository;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.service.GolferService;

public class GolferServiceImpl implements GolferService {
	private GolferRepository golferRepository;

	public GolferServiceImpl(Context context) {
		golferRepository = new GolferRepository(context);
	}

	@Override
	public Golfer getGolfer(long golferId) {
		return golferRepository.getGolfer(golferId);
	}

	@Override
	public void updateName(long golferId, String golferName) {
		golferRepository.updateName(golferId, golferName);
	}

	/**
	 * UpdateGolferService sends its handicap and totals here as ContentValues keyed by golfer
	 * table columns.
	 */
	@Override
	public void updateStats(long golferId, ContentValues values) {
		golferRepository.updateStats(golferId, values);
	}

	@Override
	public void updateUuid(long golferId, String uuid) {
		golferRepository.updateUuid(golferId, uuid);
	}
	
	@Override
	public void create(Golfer golfer) {
		golferRepository.insert(golfer);
	}

	@Override
	public void update(Golfer golfer) {
		golferRepository.update(golfer);
	}
}
