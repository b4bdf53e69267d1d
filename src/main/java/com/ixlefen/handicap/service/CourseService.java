package com.ixlefen.handicap.service;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;

import java.util.List;

/**
 * Persistence operations for courses and the holes that belong to them.
 */
public interface CourseService {

	/**
     * Insert the Course into the database.
     * @param course
     */
    long create(Course course);

	/**
     * Insert the Course Hole into the database.
     * @param courseHole
     */
    void createCourseHole(CourseHole courseHole);
    
    /**
     * Save the CourseHole to the database. If we have an id already
     * we do an update, otherwise insert a new row.
     * @param courseHole
     */
    void saveCourseHole(CourseHole courseHole);

	/**
     * Insert a sample course into the database.
     */
    public Course createSampleCourse();

	/**
     * Delete the specified course.
     * @param courseId
     */
    void delete(long courseId);

	/**
     * Get the list of available courses.
     */
    List<Course> findAll();

    /**
     * Get the list of course holes for a given course id.
     * @param courseId
     */
    List<CourseHole> findByCourseId(long courseId);

	/**
     * Get the course details for the specified course.
     * @param courseId
     */
    Course getCourse(long courseId);
    
    /**
     * Delete all records in the course table.
     */
    void deleteAll();
    
    /**
     * Delete all records in the course holes table.
     */
    void deleteAllCourseHoles();
    
    /**
     * Get the requested course hole.
     * @param courseId
     * @param holeId
     */
    CourseHole getCourseHole(long courseId, int holeId);
    
	/**
     * Update the course.
     * @param course
     */
    void update(Course course);
}
