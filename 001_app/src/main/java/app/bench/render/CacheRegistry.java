/*
 * Task that stores a page list in the shared workspace state, then refreshes the given task's
 * source and target views so they show it.
 */
package app.bench.render;

import java.util.ArrayList;

import app.AlroTia.ui.BaseTask;

class CacheRegistry extends BaseTask {

    final ArrayList pages;
    final ApplyColorTask task;


    CacheRegistry(ApplyColorTask task, ArrayList pages) {
        super();
        this.task = task;
        this.pages = pages;
    }

    @Override
    public void run() {
        app.core.Workspace.state.pages = pages;
        ApplyColorTask.getView(task).getSource().refresh();
        ApplyColorTask.getView(task).getTarget().refresh();
    }
}
