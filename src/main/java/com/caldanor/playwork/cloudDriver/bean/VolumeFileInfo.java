/*
 * Models one file or folder entry from a JSON listing, copying each snake_case key into a field
 * with "" or -1 as fallback (0 for the nested paging size). Besides the raw fields it derives
 * upateTime, epoch milliseconds parsed from up_time, and that value alone drives compareTo, so
 * sorting puts newer entries first. Identity, through equals and hashCode, is by id only and is
 * independent of that order. All fields are strings, primitives or a Long, which lets instances be
 * serialized.
 */
package com.caldanor.playwork.cloudDriver.bean;

import androidx.annotation.NonNull;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.TimeUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * volume文件信息
 */
public class VolumeFileInfo implements Serializable, Comparable<VolumeFileInfo> {
	public static final String TYPE_FOLDER = "folder";
	private String shareStatus;
	private String uid;
	private String hashCode;
	private String encDocId;
	private String diskPermit;
	private String id;
	private String diskId;
	private String createTime;
	private String synchronizeStatus;
	private String confirmStatus;
	private String isDelete;
	private long size;
	private String name;
	private String upTime;
	/**
	 * Sort key in milliseconds, derived from upTime in the constructor. It is 0 when upTime does
	 * not parse and is separate from updateTimeMillis, which is read from the JSON.
	 */
	private Long upateTime = 0L;
	private String updateUid;
	private long folderId;
	private String extType;
	private String status;
	private String locker;
	private int isRead;
	private String rType;
	private int pageCount;
	private long updateTimeMillis;
	private long storeId;
	private String docId;
	private String permit;
	private String isLock;
	private String path;
	private String folderPermit;
	private long pid;
	private long fSort;
	private String pstart;
	private long psize;
	
	/**
	 * Not read from JSON; only setVolumeName fills it, and otherwise it stays empty.
	 */
	private String volumeName = "";

	/**
	 * Reads every field from obj. Order matters only at the end, where upTime must already be set
	 * before it is parsed into upateTime.
	 */
	public VolumeFileInfo(JSONObject obj) {
		shareStatus = JSONUtils.getString(obj, "share_status", "");
		uid = JSONUtils.getString(obj, "uid", "");
		hashCode = JSONUtils.getString(obj, "hash_code", "");
		encDocId = JSONUtils.getString(obj, "enc_doc_id", "");
		diskPermit = JSONUtils.getString(obj, "disk_permit", "");
		id = JSONUtils.getString(obj, "id", "");
		diskId = JSONUtils.getString(obj, "disk_id", "");
		createTime = JSONUtils.getString(obj, "create_time", "");
		synchronizeStatus = JSONUtils.getString(obj, "synchronize_status", "");
		confirmStatus = JSONUtils.getString(obj, "confirm_status", "");
		isDelete = JSONUtils.getString(obj, "is_delete", "");
		// size, folderId, storeId, pid and fSort pass -1 as their fallback, so -1 rather than zero
		// marks a missing number.
		size = JSONUtils.getLong(obj, "size", -1);
		name = JSONUtils.getString(obj, "name", "");
		upTime = JSONUtils.getString(obj, "up_time", "");
		updateUid = JSONUtils.getString(obj, "update_uid", "");
		folderId = JSONUtils.getLong(obj, "folder_id", -1);
		extType = JSONUtils.getString(obj, "ext_type", "");
		status = JSONUtils.getString(obj, "status", "");
		locker = JSONUtils.getString(obj, "locker", "");
		isRead = JSONUtils.getInt(obj, "is_read", -1);
		rType = JSONUtils.getString(obj, "r_type", "");
		pageCount = JSONUtils.getInt(obj, "page_count", -1);
		updateTimeMillis = JSONUtils.getLong(obj, "update_time_millis", -1);
		storeId = JSONUtils.getLong(obj, "store_id", -1);
		docId = JSONUtils.getString(obj, "doc_id", "");
		permit = JSONUtils.getString(obj, "permit", "");
		isLock = JSONUtils.getString(obj, "is_lock", "");
		path = JSONUtils.getString(obj, "path", "");
		folderPermit = JSONUtils.getString(obj, "folder_permit", "");
		pid = JSONUtils.getLong(obj, "pid", -1);
		fSort = JSONUtils.getLong(obj, "f_sort", -1);
		// Paging values live in a nested "_limit" object; when that object is absent, the
		// empty-object argument is read instead, with "" and 0 passed as the fallbacks for pstart
		// and psize.
		JSONObject limitObj = JSONUtils.getJSONObject(obj, "_limit", new JSONObject());
		pstart = JSONUtils.getString(limitObj, "_pstart", "");
		psize = JSONUtils.getLong(limitObj, "_psize", 0);
		// up_time must follow this pattern to parse: a four-digit year, month and day joined by
		// dashes, then 24-hour hours, minutes and seconds joined by colons.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = TimeUtils.timeString2Calendar(upTime, format);
		// A null calendar, from a blank or mismatching upTime, leaves upateTime at 0, so that
		// entry sorts after every entry with a positive time.
		if (null != calendar) {
			upateTime = calendar.getTimeInMillis();
		}
	}

	public String getShareStatus() {
		return shareStatus;
	}

	public void setShareStatus(String shareStatus) {
		this.shareStatus = shareStatus;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHashCode() {
		return hashCode;
	}

	public void setHashCode(String hashCode) {
		this.hashCode = hashCode;
	}

	public String getEncDocId() {
		return encDocId;
	}

	public void setEncDocId(String encDocId) {
		this.encDocId = encDocId;
	}

	public String getDiskPermit() {
		return diskPermit;
	}

	public void setDiskPermit(String diskPermit) {
		this.diskPermit = diskPermit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDiskId() {
		return diskId;
	}

	public void setDiskId(String diskId) {
		this.diskId = diskId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSynchronizeStatus() {
		return synchronizeStatus;
	}

	public void setSynchronizeStatus(String synchronizeStatus) {
		this.synchronizeStatus = synchronizeStatus;
	}

	public String getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpTime() {
		return upTime;
	}

	/**
	 * Changes only the text; upateTime is set in the constructor and is not recomputed, so sorting
	 * keeps the old time.
	 */
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getUpdateUid() {
		return updateUid;
	}

	public void setUpdateUid(String updateUid) {
		this.updateUid = updateUid;
	}

	public long getFolderId() {
		return folderId;
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public String getExtType() {
		return extType;
	}

	public void setExtType(String extType) {
		this.extType = extType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLocker() {
		return locker;
	}

	public void setLocker(String locker) {
		this.locker = locker;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getrType() {
		return rType;
	}

	public void setrType(String rType) {
		this.rType = rType;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public long getUpdateTimeMillis() {
		return updateTimeMillis;
	}

	/**
	 * Not used for ordering; compareTo reads upateTime instead.
	 */
	public void setUpdateTimeMillis(long updateTimeMillis) {
		this.updateTimeMillis = updateTimeMillis;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getPermit() {
		return permit;
	}

	public void setPermit(String permit) {
		this.permit = permit;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFolderPermit() {
		return folderPermit;
	}

	public void setFolderPermit(String folderPermit) {
		this.folderPermit = folderPermit;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public long getfSort() {
		return fSort;
	}

	public void setfSort(long fSort) {
		this.fSort = fSort;
	}

	/**
	 * 获取volume名称
	 */
	public String getVolumeName() {
		return volumeName;
	}

	/**
	 * 设置volume名称
	 */
	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * Two entries are equal when their ids match, whatever their other fields hold. This object's
	 * id must be non-null because getId() is dereferenced; the argument's id may be null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (o instanceof VolumeFileInfo) {
			VolumeFileInfo file = (VolumeFileInfo) o;
			if (this.getId().equals(file.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes id alone, matching equals, so equal entries land in the same HashSet or HashMap
	 * bucket; a null id hashes to 0.
	 */
	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Orders by upateTime descending: with times 2000 and 1000 the first entry returns -1 and
	 * sorts first. Equal times give 0 even for different ids, so sorted sets treat such entries as
	 * the same element.
	 */
	@Override
	public int compareTo(@NonNull VolumeFileInfo o) {
		if (this.upateTime > o.upateTime) {
			return -1;
		} else if (this.upateTime < o.upateTime) {
			return 1;
		}
		return 0;
	}
}
