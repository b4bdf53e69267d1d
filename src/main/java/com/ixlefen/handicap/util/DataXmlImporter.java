/*
 * Restores the golfer, course, round, course-hole and play-hole tables from an XML dump kept in a
 * handicap folder on external storage. parseData(File) turns each table element into a list of
 * domain objects keyed by table name, and load then writes those lists through the three services.
 * Golfers are updated in place, while the other four tables are cleared and recreated from the
 * file. Numbers go through StringHelper, so an unparsable value becomes zero instead of stopping
 * the import.
 */
package com.ixlefen.handicap.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ixlefen.handicap.domain.Course;
import com.ixlefen.handicap.domain.CourseHole;
import com.ixlefen.handicap.domain.Golfer;
import com.ixlefen.handicap.domain.Hole;
import com.ixlefen.handicap.domain.Round;
import com.ixlefen.handicap.service.CourseService;
import com.ixlefen.handicap.service.GolferService;
import com.ixlefen.handicap.service.RoundService;
import com.ixlefen.handicap.service.local.CourseServiceImpl;
import com.ixlefen.handicap.service.local.GolferServiceImpl;
import com.ixlefen.handicap.service.local.RoundServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import static com.ixlefen.handicap.util.StringHelper.parseFloat;
import static com.ixlefen.handicap.util.StringHelper.parseInteger;
import static com.ixlefen.handicap.util.StringHelper.parseLong;

public class DataXmlImporter {

    /**
     * Folder under the external storage root that holds the backup file.
     */
    private static final String EXPORT_PATH = "/handicap/";
    private static final String TAG = "DataXmlImporter";

    private final GolferService golferService;
    private final CourseService courseService;
    private final RoundService roundService;

    public DataXmlImporter(Context context) {
        golferService = new GolferServiceImpl(context);
        courseService = new CourseServiceImpl(context);
        roundService = new RoundServiceImpl(context);
    }

    /**
     * dbName is not used; only the prefix picks the file. For example, the prefix auto_export
     * reads handicap/auto_export.xml. The whole file is parsed before any write, so a malformed
     * file throws before the database is changed.
     */
    public void load(String dbName, String importFileNamePrefix) throws IOException, ParserConfigurationException, SAXException {
        File dir = new File(Environment.getExternalStorageDirectory(), EXPORT_PATH);
        File file = new File(dir, importFileNamePrefix + ".xml");

        Map<String, List> records = parseData(file);
        // parseData always fills all five keys, so none of these lists is null. Rows that carry a
        // course_id or round_id are written after the courses and rounds they point to.
        processGolfers(records.get("golfer"));
        processCourses(records.get("course"));
        processRounds(records.get("round"));
        processCourseHoles(records.get("course_hole"));
        processPlayHoles(records.get("play_hole"));

    }

    /**
     * Golfers are updated, never deleted, so a golfer that is absent from the file keeps its
     * current row.
     */
    private void processGolfers(List<Golfer> list) {
        for(Golfer golfer : list) {
            golferService.update(golfer);
        }
    }

    /**
     * Every existing course is removed before the file's courses are created. If the file has no
     * course table, the list is empty and the table ends up empty.
     */
    private void processCourses(List<Course> list) {
        courseService.deleteAll();
        for(Course course : list) {
           courseService.create(course);
        }
    }

    /**
     * Same delete-then-create pattern as for courses, applied to rounds.
     */
    private void processRounds(List<Round> list) {
        roundService.deleteAll();
        for(Round round : list){
            roundService.create(round);
        }
    }

    private void processPlayHoles(List<Hole> list) {
        roundService.deleteAllHoles();
        for(Hole hole : list) {
            roundService.createHole(hole);
        }
    }

    /**
     * Same delete-then-create pattern, applied to course holes.
     */
    private void processCourseHoles(List<CourseHole> list) {
        courseService.deleteAllCourseHoles();
        for(CourseHole courseHole : list) {
           courseService.createCourseHole(courseHole);
        }
    }

    /**
     * Each list starts empty, so a table missing from the XML maps to an empty list. If a table
     * name appears twice, the later element replaces the earlier list. Tables with any other name
     * are ignored.
     */
    private Map<String, List> parseData(File file) throws IOException, ParserConfigurationException, SAXException {
        Map<String, List> map = new HashMap<String, List>();
        List<Golfer> golfers = new ArrayList<Golfer>();
        List<Course> courses = new ArrayList<Course>();
        List<Round> rounds = new ArrayList<Round>();
        List<Hole> holes = new ArrayList<Hole>();
        List<CourseHole> courseHoles = new ArrayList<CourseHole>();

        // try-with-resources closes the stream on success and on every rethrown exception.
        try (InputStream in = new FileInputStream(file)) {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.parse(in);
            Element e = dom.getDocumentElement();
            // getElementsByTagName searches all descendants of the root, not only its direct
            // children.
            NodeList nl = e.getElementsByTagName("table");

            if(nl != null && nl.getLength() > 0) {
                for(int i = 0; i < nl.getLength(); i++) {
                    Element entry = (Element) nl.item(i);
                    String name = entry.getAttribute("name");
                    if("golfer".equals(name)) {
                        golfers = parseGolfers(entry);
                    } else if ("course".equals(name)) {
                        courses = parseCourses(entry);
                    } else if ("round".equals(name)) {
                        rounds = parseRounds(entry);
                    } else if ("play_hole".equals(name)) {
                        holes = parseHoles(entry);
                    } else if ("course_hole".equals(name)) {
                        courseHoles = parseCourseHoles(entry);
                    }
                }
            }


        } catch(IOException ioe) {
            // Checked failures are logged under TAG and rethrown unchanged, so load and its caller
            // see the original exception type.
            Log.e(TAG, ioe.getMessage());
            throw ioe;
        } catch(ParserConfigurationException pce) {
            Log.e(TAG, pce.getMessage());
            throw pce;
        } catch (SAXException se) {
            Log.e(TAG, se.getMessage());
            throw se;
        } catch (RuntimeException re) {
            // Runtime errors, such as the NullPointerException from an empty col element, are
            // printed and rethrown.
            re.printStackTrace();
            throw re;
        }

        // load passes each of these lists straight to a process method, which depends on all five
        // keys being present here.
        map.put("golfer", golfers);
        map.put("course", courses);
        map.put("round", rounds);
        map.put("play_hole", holes);
        map.put("course_hole", courseHoles);

        return map;
    }

    /**
     * Each parse method flattens one table element into column maps and passes them to the
     * matching build method.
     */
    private List<Golfer> parseGolfers(Element e) {
        List<Map<String, String>> parsedData = parseData(e);
       return buildGolfer(parsedData);
    }

    /**
     * A missing or non-numeric column becomes 0 or 0.0 through StringHelper. String columns such
     * as name and uuid stay null when they are absent.
     */
    private List<Golfer> buildGolfer(List<Map<String, String>> parsedData) {
        List<Golfer> list = new ArrayList<Golfer>();
        for(Map<String, String> map : parsedData) {
            Golfer gf = new Golfer();
            gf.setId(parseLong(map, "_id"));
            gf.setName(map.get("name"));
            gf.setHandicap(parseFloat(map, "handicap"));
            gf.setRounds(parseInteger(map, "rounds"));
            gf.setScores(parseLong(map, "scores"));
            gf.setFairways(parseLong(map, "fairways"));
            gf.setGreens(parseLong(map, "greens"));
            gf.setPutts(parseLong(map, "putts"));
            gf.setNineHole(parseFloat(map, "nine_hole"));
            gf.setBest(parseInteger(map, "best"));
            gf.setWorst(parseInteger(map, "worst"));
            gf.setPenalty(parseInteger(map, "penalty"));
            gf.setUuid(map.get("uuid"));
            list.add(gf);
        }
        return list;
    }

    private List<Course> parseCourses(Element e) {
        List<Map<String, String>> parsedData = parseData(e);
        return buildCourses(parsedData);
    }

    private List<Course> buildCourses(List<Map<String, String>> parsedData) {
        List<Course> list = new ArrayList<Course>();
        for(Map<String, String> map : parsedData) {
            Course course = new Course();
            course.setId(parseLong(map, "_id"));
            course.setName(map.get("name"));
            course.setPar(parseInteger(map, "par"));
            course.setRating(parseFloat(map, "rating"));
            course.setSlope(parseInteger(map, "slope"));
            course.setTeeBox(map.get("tee_box"));
            course.setYards(parseInteger(map, "yards"));
            course.setHoles(parseInteger(map, "holes"));
            list.add(course);
        }
        return list;
    }

    private List<Round> parseRounds(Element e) {
        List<Map<String, String>> parsedData = parseData(e);
        return buildRounds(parsedData);
    }

    /**
     * Same mapping approach as buildGolfer; the XML column penalty feeds setPenalties.
     */
    private List<Round> buildRounds(List<Map<String, String>> parsedData) {
        List<Round> list = new ArrayList<Round>();
        for(Map<String, String> map : parsedData) {
            Round round = new Round();
            round.setId(parseLong(map, "_id"));
            // The round only carries the ids of its course and golfer. The Course and Golfer
            // objects attached here are bare, with no fields other than id set.
            Course course = new Course();
            course.setId(parseLong(map, "course_id"));
            round.setCourse(course);
            round.setDate(map.get("date"));
            Golfer golfer = new Golfer();
            golfer.setId(parseLong(map, "golfer_id"));
            round.setGolfer(golfer);
            round.setScore(parseInteger(map, "score"));
            round.setFairways(parseInteger(map, "fairways"));
            round.setGreens(parseInteger(map, "greens"));
            round.setPutts(parseInteger(map, "putts"));
            round.setHoles(parseInteger(map, "holes"));
            round.setPenalties(parseInteger(map, "penalty"));
            // ldate is the same long-date field that DataFixes.updateRoundLongDate fills; a
            // missing value becomes 0.
            round.setLongDate(parseLong(map, "ldate"));
            list.add(round);
        }
        return list;
    }

    private List<Hole> parseHoles(Element e) {
        List<Map<String, String>> parsedData = parseData(e);
        return buildHoles(parsedData);
    }

    private List<Hole> buildHoles(List<Map<String, String>> parsedData) {
        List<Hole> list = new ArrayList<Hole>();
        for(Map<String, String> map : parsedData) {
            Hole hole = new Hole();
            hole.setId(parseLong(map, "_id"));
            // Only the round id is set on the attached Round, so hole rows keep only their link to
            // a round.
            Round round = new Round();
            round.setId(parseLong(map, "round_id"));
            hole.setRound(round);
            hole.setScore(parseInteger(map, "score"));
            hole.setFairway(parseInteger(map, "fairway"));
            hole.setGreen(parseInteger(map, "green"));
            hole.setPutts(parseInteger(map, "putts"));
            hole.setHole(parseInteger(map, "hole"));
            hole.setPenalty(parseInteger(map, "penalty"));
            hole.setClubType(parseInteger(map, "club"));
            list.add(hole);
        }
        return list;
    }

    private List<CourseHole> parseCourseHoles(Element e) {
        List<Map<String, String>> parsedData = parseData(e);
        return buildCourseHoles(parsedData);
    }

    private List<CourseHole> buildCourseHoles(List<Map<String, String>> parsedData) {
        List<CourseHole> list = new ArrayList<CourseHole>();
        for(Map<String, String> map : parsedData) {
            CourseHole hole = new CourseHole();
            hole.setId(parseLong(map, "_id"));
            hole.setCourseId(parseLong(map, "course_id"));
            hole.setPar(parseInteger(map, "par"));
            // The XML column yards feeds setYardage.
            hole.setYardage(parseInteger(map, "yards"));
            hole.setHole(parseInteger(map, "hole"));
            list.add(hole);
        }
        return list;
    }

    /**
     * Builds, for each row element under the table, a map from each col's name attribute to its
     * text. For example, <row><col name="par">4</col></row> gives {par=4}. A repeated column name
     * keeps its last value.
     */
    private List<Map<String, String>> parseData(Element e) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        NodeList nl = e.getElementsByTagName("row");

        if(nl != null && nl.getLength() > 0) {
            for(int i = 0; i < nl.getLength(); i++) {
                Element entry = (Element) nl.item(i);
                NodeList columns = entry.getElementsByTagName("col");
                Map<String, String> map = new HashMap<String, String>();
                // A row with no col elements still adds an empty map, which the build methods turn
                // into an object whose numeric fields are all 0.
                if(columns != null && columns.getLength() > 0) {
                    for(int j = 0; j < columns.getLength(); j++) {
                        // This looks up the row's col list again on each pass. It returns the same
                        // elements as columns, so item(j) matches columns.item(j).
                        Element cols = (Element) entry.getElementsByTagName("col").item(j);
                        String key = cols.getAttribute("name");
                        // Only the first child node is read. An empty element such as <col
                        // name="uuid"/> has no child, so this throws NullPointerException and the
                        // import stops.
                        String value = cols.getFirstChild().getNodeValue();
                        map.put(key, value);
                    }
                }
                list.add(map);
            }
        }
        return list;
    }
}
