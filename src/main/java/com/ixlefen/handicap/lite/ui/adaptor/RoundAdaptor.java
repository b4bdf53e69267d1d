/*
 * One row per round on the given layout (round_item): its date, its course's name and its score.
 */
package com.ixlefen.handicap.lite.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.lite.R;

import java.util.List;

/**
 * Adapter whose rows show a round's date, the name of its course and its score.
 */
public class RoundAdaptor extends ArrayAdapter<Round> {

	private int layoutId;

	public RoundAdaptor(Context context, int layoutId, List<Round> rounds) {
		super(context, layoutId, rounds);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row the ListView passes in. Otherwise it inflates layoutId without
		// attaching it, since the ListView adds the row itself.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		// Each round here needs a non-null course, since the row reads the course's name. The int
		// score goes through String.valueOf so that setText does not take it for a resource id.
		Round round = getItem(position);
		((TextView) row.findViewById(R.id.date_item)).setText(round.getDate());
		((TextView) row.findViewById(R.id.courseName_item)).setText(round.getCourse().getName());
		((TextView) row.findViewById(R.id.score_item)).setText(String.valueOf(round.getScore()));
		return row;
	}
}
