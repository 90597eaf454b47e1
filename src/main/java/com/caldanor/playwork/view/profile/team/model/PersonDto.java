package com.caldanor.playwork.view.profile.team.model;

import java.util.Objects;

/**
 * A person from the phone's contacts. Two entries with the same name and number are equal, so
 * duplicates can be dropped; sortLetters and pinyinFull are filled in for the A-Z list.
 */
public class PersonDto {
    public String name;
    private String phoneNo;
    private String sortLetters;
    private String pinyinFull;
    private boolean added;

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getPinyinFull() {
        return pinyinFull;
    }

    public void setPinyinFull(String pinyinFull) {
        this.pinyinFull = pinyinFull;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PersonDto)) return false;
        PersonDto other = (PersonDto) o;
        return Objects.equals(name, other.name) && Objects.equals(phoneNo, other.phoneNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, phoneNo);
    }
}
