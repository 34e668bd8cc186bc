/*
 * Holds one upload's data: a Body of collected lists and the per-task timing records. Every list
 * starts out empty rather than null.
 */
package app.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload: its body holds the collected data.
 */
public class Task
{
    public Body body = new Body();

    public static class Body
    {
        public Object traffic;
        public List<Object> events = new ArrayList<>();
        public List<Object> errors = new ArrayList<>();
        public List<Object> activities = new ArrayList<>();
        /**
         * Each TaskInfo records an id together with a start time, an end time and a duration.
         */
        public List<TaskInfo> tasks = new ArrayList<>();
    }

    public static class TaskInfo
    {
        public String id;
        public long startTime;
        public long endTime;
        public long duration;
    }
}
