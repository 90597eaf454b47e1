/*
 * Orders TaskBean items for the cross-task timeline. Empty tasks come first. Then tasks with a
 * higher isDuban come first, then those with a higher isSupervise, then by sortNum and start and
 * end times.
 */
package com.caldanor.playwork.model.timeline;

import java.util.Comparator;

public class CrossTaskBeanComparator implements Comparator<TaskBean> {

    @Override
    public int compare(TaskBean lhs, TaskBean rhs) {
        // 排序策略：空任务最前，其次按督办、督查标志，
        // 再按 sortNum，最后按开始时间、结束时间
        boolean lhdIsSelfSort = lhs.sortNum != Integer.MAX_VALUE;
        boolean rhdIsSelfSort = rhs.sortNum != Integer.MAX_VALUE;
        lhs.isMineTask();
        rhs.isMineTask();
        if (lhs.isEmptyTask()) {
            return rhs.isEmptyTask() ? 0 : -1;
        } else if (rhs.isEmptyTask()) {
            return 1;
        } else if (lhs.isDuban - rhs.isDuban != 0) {
            return rhs.isDuban - lhs.isDuban;
        } else if (lhs.isSupervise - rhs.isSupervise != 0) {
            return rhs.isSupervise - lhs.isSupervise;
        } else if (lhs.endTime >= 0 && rhs.endTime >= 0 || lhs.endTime * rhs.endTime >= 0) {
            boolean isBothNotSelfSort = (!lhdIsSelfSort && !rhdIsSelfSort);
            // Without any manual order, tasks sort by ascending start time, with ties broken by
            // ascending end time.
            if (isBothNotSelfSort) {
                if (lhs.startTime > rhs.startTime) {
                    return 1;
                } else if (lhs.startTime < rhs.startTime) {
                    return -1;
                } else if (lhs.endTime > rhs.endTime) {
                    return 1;
                } else if (lhs.endTime < rhs.endTime) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                if (lhs.sortNum == rhs.sortNum) {
                    if (lhs.startTime > rhs.startTime) {
                        return 1;
                    } else if (lhs.startTime < rhs.startTime) {
                        return -1;
                    } else if (lhs.endTime > rhs.endTime) {
                        return 1;
                    } else if (lhs.endTime < rhs.endTime) {
                        return -1;
                    }

                }
                // Lower sortNum comes first. For example, 2 against MAX_VALUE gives a negative
                // result, so a manually ordered task precedes an unordered one.
                return lhs.sortNum - rhs.sortNum;
            }
        } else {
            // 结束时间一正一负时，结束时间非负的排在前面
            return rhs.endTime < 0 ? -1 : 1;
        }
    }

    public static void main(String[] args) {
    }
}
