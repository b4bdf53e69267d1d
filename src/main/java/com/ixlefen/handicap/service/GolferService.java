/*
 * Declares golfer lookup by id, whole-object create and update, and per-field updates of the name,
 * the statistics columns and the uuid.
 */
package com.ixlefen.handicap.service;

import android.content.ContentValues;

import com.ixlefen.handicap.domain.Golfer;

public interface GolferService {

	Golfer getGolfer(long golferId);
	void updateName(long golferId, String golferName);
	void updateStats(long golferId, ContentValues values);
	void updateUuid(long golferId, String uuid);
	void update(Golfer golfer);
	void create(Golfer golfer);
}
