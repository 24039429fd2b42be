/* Stand-in for the JL SDK (com.jieli.jl_rcsp), which no registry serves: a task's progress. */
package com.jieli.jl_rcsp.task;

public class SimpleTaskListener {
    public void onBegin() {}

    public void onProgress(int progress) {}

    public void onFinish() {}

    public void onError(int errCode, String message) {}
}
