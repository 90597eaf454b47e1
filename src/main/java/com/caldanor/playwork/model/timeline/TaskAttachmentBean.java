package com.caldanor.playwork.model.timeline;

import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;

/**
 * A file sent in a task or chat: its name, size, the task (or group) it belongs to, the server's
 * document id and download address (attachPath), and the local file it was sent from (localPath).
 * A downloaded copy is kept under the download folder, in a folder of its task.
 */
public class TaskAttachmentBean {
    public String attachmentName = "";
    public String taskId = "";
    public long sendTime;
    public long attachSize;
    public String sourceType = "";
    public String docId = "";
    public String attachPath = "";
    public String localPath = "";

    /**
     * An attachment sent from a local file.
     */
    public TaskAttachmentBean(String filePath, String taskId, long sendTime) {
        this(filePath, taskId, sendTime, FileUtil.getFileName(filePath),
                FileUtil.getFileSize(new File(filePath == null ? "" : filePath)), "");
    }

    public TaskAttachmentBean(String localPath, String taskId, long sendTime, String attachmentName, long attachSize,
                              String sourceType) {
        this.localPath = localPath == null ? "" : localPath;
        this.taskId = taskId == null ? "" : taskId;
        this.sendTime = sendTime;
        this.attachmentName = attachmentName == null ? "" : attachmentName;
        this.attachSize = attachSize;
        this.sourceType = sourceType == null ? "" : sourceType;
    }

    /**
     * Where the downloaded copy is kept.
     */
    public String getAttachFilePath() {
        String dir = FileUtil.getFileDownloadSDPath();
        if (!taskId.isEmpty()) {
            dir = dir + taskId + File.separator;
        }
        return dir + attachmentName;
    }

    public boolean isAttachmentDownloaded() {
        return new File(getAttachFilePath()).isFile();
    }

    public String getAttachDownLoadUrl() {
        return attachPath;
    }

    /**
     * The size for display, e.g. "1.5KB".
     */
    public String getSize() {
        return FileUtil.getFileSizeStr(attachSize);
    }
}
