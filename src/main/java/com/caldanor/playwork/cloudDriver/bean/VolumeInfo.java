/*
 * Models one volume parsed from a JSON string, copying each key into a field with "" or -1 as
 * fallback, except disk_permit, which falls back to "2". Space figures and percent stay as the
 * strings the JSON holds, with no arithmetic done here. Like VolumeFileInfo, it derives upateTime
 * from up_time and sorts newer volumes first. It defines no equals or hashCode, so two instances
 * are equal only if they are the same object.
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
 * volume信息
 */
public class VolumeInfo implements Serializable,Comparable<VolumeInfo> {
	private String ownerName;
	private String createTime;
	private String useSpace;
	private String diskShareType;
	private String ctgName;
	private String maxSpace;
	private String percent;
	private String diskDecribe;
	private String corpOrganid;
	private String diskType;
	private String name;
	private int catId;
	private String creatorId;
	private String permitShortcutType;
	private String upTime;
	/**
	 * Milliseconds parsed from upTime in the constructor, 0 if unparsable; only compareTo reads
	 * it.
	 */
	private Long upateTime = 0L;
	private String diskPermit;
	private int diskId;
	private String ownerId;

	public VolumeInfo(String json) {
		// The string is parsed once, and every field is then read from the resulting object.
		JSONObject obj = JSONUtils.getJSONObject(json);
		createTime = JSONUtils.getString(obj, "create_time", "");
		// This key is camelCase, unlike the snake_case keys around it; renaming it to match the
		// others would stop owner names from loading.
		ownerName = JSONUtils.getString(obj, "ownerName", "");
		ownerId = JSONUtils.getString(obj, "owner_id", "");
		useSpace = JSONUtils.getString(obj, "use_space", "");
		diskShareType = JSONUtils.getString(obj, "disk_share_type", "");
		ctgName = JSONUtils.getString(obj, "ctg_name", "");
		maxSpace = JSONUtils.getString(obj, "max_space", "");
		percent = JSONUtils.getString(obj, "percent", "");
		diskDecribe = JSONUtils.getString(obj, "disk_decribe", "");
		corpOrganid = JSONUtils.getString(obj, "corp_organid", "");
		diskType = JSONUtils.getString(obj, "disk_type", "");
		name = JSONUtils.getString(obj, "name", "");
		catId = JSONUtils.getInt(obj, "cat_id", -1);
		creatorId = JSONUtils.getString(obj, "creator_id", "");
		permitShortcutType = JSONUtils.getString(obj, "permit_shortcut_type", "");
		upTime = JSONUtils.getString(obj, "up_time", "");
		// Falls back to "2" rather than "", so a volume whose JSON lacks disk_permit still carries
		// that permit value.
		diskPermit = JSONUtils.getString(obj, "disk_permit", "2");
		diskId = JSONUtils.getInt(obj, "disk_id", -1);

		// up_time must match this pattern, year-month-day then hour:minute:second, to yield a
		// time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = TimeUtils.timeString2Calendar(upTime, format);
		// A null calendar leaves upateTime at 0, so that volume sorts after all volumes with a
		// positive time.
		if (null != calendar) {
			upateTime = calendar.getTimeInMillis();
		}
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUseSpace() {
		return useSpace;
	}

	public void setUseSpace(String useSpace) {
		this.useSpace = useSpace;
	}

	public String getDiskShareType() {
		return diskShareType;
	}

	public void setDiskShareType(String diskShareType) {
		this.diskShareType = diskShareType;
	}

	public String getCtgName() {
		return ctgName;
	}

	public void setCtgName(String ctgName) {
		this.ctgName = ctgName;
	}

	public String getMaxSpace() {
		return maxSpace;
	}

	public void setMaxSpace(String maxSpace) {
		this.maxSpace = maxSpace;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getDiskDecribe() {
		return diskDecribe;
	}

	public void setDiskDecribe(String diskDecribe) {
		this.diskDecribe = diskDecribe;
	}

	public String getCorpOrganid() {
		return corpOrganid;
	}

	public void setCorpOrganid(String corpOrganid) {
		this.corpOrganid = corpOrganid;
	}

	public String getDiskType() {
		return diskType;
	}

	public void setDiskType(String diskType) {
		this.diskType = diskType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getPermitShortcutType() {
		return permitShortcutType;
	}

	public void setPermitShortcutType(String permitShortcutType) {
		this.permitShortcutType = permitShortcutType;
	}

	public String getUpTime() {
		return upTime;
	}

	/**
	 * Only the text changes; upateTime is not recomputed, so the sort order still follows the
	 * value set in the constructor.
	 */
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}

	public String getDiskPermit() {
		return diskPermit;
	}

	public void setDiskPermit(String diskPermit) {
		this.diskPermit = diskPermit;
	}

	public int getDiskId() {
		return diskId;
	}

	public void setDiskId(int diskId) {
		this.diskId = diskId;
	}

	/**
	 * Sorts descending by upateTime: times 5000 and 3000 give -1, putting the 5000 volume first;
	 * equal times give 0.
	 */
	@Override
	public int compareTo(@NonNull VolumeInfo o) {
		if (this.upateTime > o.upateTime) {
			return -1;
		} else if (this.upateTime < o.upateTime) {
			return 1;
		}
		return 0;
	}
}
