package com.melsavia.blemidautumn.task;

/**
 * One job of the BackgroundThreadManager queue. The queue runs one task at a time; the next one
 * starts after removeTask() or after the current one has timed out.
 */
public interface ITask {
    void doTask();
}
