/*
 * One row per course on the given layout (course_item): its name, tee box, par and holes.
 */
package com.ixlefen.handicap.lite.ui.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.lite.R;

import java.util.List;

/**
 * Adapter that fills the four text fields of each course row from the Course at that position in
 * the list.
 */
public class CourseAdaptor extends ArrayAdapter<Course> {

	/**
	 * Layout resource inflated for a row when the list has no recycled view to hand back.
	 */
	private int layoutId;

	public CourseAdaptor(Context context, int layoutId, List<Course> courses) {
		super(context, layoutId, courses);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row the ListView passes in, so only the text changes. Otherwise it
		// inflates layoutId with attachToRoot false, because the ListView adds the row itself.
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		// Par and holes are ints, so they go through String.valueOf. An int passed straight to
		// setText would be read as a string resource id.
		Course course = getItem(position);
		((TextView) row.findViewById(R.id.course_item)).setText(course.getName());
		((TextView) row.findViewById(R.id.teeBox_item)).setText(course.getTeeBox());
		((TextView) row.findViewById(R.id.par_item)).setText(String.valueOf(course.getPar()));
		((TextView) row.findViewById(R.id.holes_item)).setText(String.valueOf(course.getHoles()));
		return row;
	}
}
