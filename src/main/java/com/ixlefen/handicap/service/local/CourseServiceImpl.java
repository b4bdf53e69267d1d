/*
 * Implements CourseService by forwarding each call to a course repository or a course holes
 * repository, both created from the Context passed to the constructor. The create-style methods
 * choose their repository call from the object's id: a positive id goes to load, and any other id
 * goes to insert.
 */
package com.ixlefen.handicap.service.local;

import android.content.Context;

import com.ixlefen.handicap.dao.CourseHolesRepository;
import com.ixlefen.handicap.dao.CourseRepository;
import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.service.CourseService;

import java.util.List;

public class CourseServiceImpl implements CourseService {
	private CourseRepository courseRepository;
	private CourseHolesRepository courseHolesRepository;
	
	public CourseServiceImpl(Context context) {
		courseRepository = new CourseRepository(context);
		courseHolesRepository = new CourseHolesRepository(context);
	}

	@Override
	public long create(Course course) {
		// Returns whatever load or insert returns; a positive id goes to load rather than update.
		return (course.getId() > 0) ? 
				courseRepository.load(course) : 
					courseRepository.insert(course);
	}


	@Override
	public Course createSampleCourse() {
		return courseRepository.createSampleCourse();
	}

	@Override
	public void delete(long courseId) {
		courseRepository.delete(courseId);
	}

	@Override
	public List<Course> findAll() {
		return courseRepository.findAll();
	}

	@Override
	public List<CourseHole> findByCourseId(long courseId) {
		return courseHolesRepository.findAllByCourseId(courseId);
	}

	@Override
	public Course getCourse(long id) {
		return courseRepository.getCourse(id);
	}

	@Override
	public void update(Course course) {
		courseRepository.update(course);
	}

	@Override
	public void createCourseHole(CourseHole courseHole) {
		// Unlike saveCourseHole, a positive id goes to load, and the id returned by insert is not
		// stored on the hole.
		if (courseHole.getId() > 0) {
			courseHolesRepository.load(courseHole);
		}
		else {
			courseHolesRepository.insert(courseHole);
		}
	}

	@Override
	public void saveCourseHole(CourseHole hole) {
		// If the Hole contains an id, an update operation will be performed
		// Otherwise a new row will be inserted and the newly generated id
		// will be added to the Hole

		if (hole.getId() > 0) {
			courseHolesRepository.update(hole);
		}
		else {
			long id = courseHolesRepository.insert(hole);
			// Stores the generated id, so a later save of the same object takes the update branch.
			hole.setId(id);
	    }
	}

	@Override
	public void deleteAll() {
		courseRepository.deleteAll();
	}
	
	@Override
	public void deleteAllCourseHoles() {
		courseHolesRepository.deleteAll();
	}

	@Override
	public CourseHole getCourseHole(long courseId, int hole) {
		return courseHolesRepository.getCourseHole(courseId,hole);
	}
}
