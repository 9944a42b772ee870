package br.com.welvanix.branovia.mg;

/**
 * Callback for a task's progress and completion. result is untyped, so the implementer must cast
 * it to whatever the task delivers.
 */
public interface IAsyncTaskCompleted {

    /**
     Called when the task has completed.

     @param result The task's result.
     */
    void onTaskCompleted(Object result);

    /**
     Method for showing progress.

     @param percent Progress state.
     */
    void onProgress(int percent);
}
