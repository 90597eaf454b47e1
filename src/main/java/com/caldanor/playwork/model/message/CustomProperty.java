/*
 * Plain public-field holder for a task id, method code, place, private and supervision flags (-1
 * meaning unset) and title.
 */
package com.caldanor.playwork.model.message;

public class CustomProperty {
    public String taskId;
    public int method;
    public String taskPlace=null;
    public int taskPrivate=-1;
    public int isDuban=-1; // 是否督办
    public String taskTitle;

    @Override
    public String toString() {
        // The printed key taskDuban carries the isDuban value.
        return "CustomProperty{" +
                "taskId='" + taskId + '\'' +
                ", method=" + method +
                ", taskPlace='" + taskPlace + '\'' +
                ", taskPrivate=" + taskPrivate +
                ", taskDuban=" + isDuban +
                ", taskTitle='" + taskTitle + '\'' +
                '}';
    }
}
