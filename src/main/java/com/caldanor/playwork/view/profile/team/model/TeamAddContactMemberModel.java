/*
 * Loads the device contacts, cleans them and hands them to the presenter sorted alphabetically by
 * pinyin. getData reads the contacts through PhoneUtil and removes duplicates and invalid numbers
 * in place. It then fills each contact's full pinyin and its uppercase sort letter. Finally it
 * sorts the list with PinyinComparator and passes it to presenter.setData. The Context used for
 * reading contacts is taken from the presenter in the constructor.
 */
package com.caldanor.playwork.view.profile.team.model;

import android.content.Context;

import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.playwork.utils.PhoneUtil;
import com.caldanor.playwork.utils.PinyinUtils;
import com.caldanor.playwork.view.profile.team.contract.AddFromContactContract;
import com.caldanor.playwork.view.profile.team.presenter.TeamAddMemberFromContactPresenter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TeamAddContactMemberModel implements AddFromContactContract.Model {

    TeamAddMemberFromContactPresenter presenter;

    private Context mContext;

    public TeamAddContactMemberModel(TeamAddMemberFromContactPresenter presenter) {
        this.presenter = presenter;
        // The presenter must be able to supply a Context at construction time, because PhoneUtil
        // needs that Context later in getData.
        mContext = presenter.getContext();
    }

    @Override
    public void getData() {
        PhoneUtil phoneUtil = new PhoneUtil(mContext);
        List<PersonDto> phoneList = phoneUtil.getPhone();
        //去重
        deWeightList(phoneList);
        if (phoneList != null && phoneList.size() > 0) {
            for (int i = 0; i < phoneList.size(); i++) {
                PersonDto contactContact = phoneList.get(i);
                contactContact.setPinyinFull(PinyinUtils.getPingYin(contactContact.name));
                // The sort letter is the first character of the pinyin, uppercased, so the pinyin
                // must be non-empty or substring(0, 1) throws. PinyinComparator reads both the
                // sort letter and the full pinyin set here, so these fields must be filled before
                // sorting.
                contactContact.setSortLetters(PinyinUtils.getPingYin(contactContact.name).substring(0, 1).toUpperCase());
            }
        }
        Collections.sort(phoneList, new PinyinComparator());//根据A-Z排序
        presenter.setData(phoneList);
    }

    /**
     * Filters the list in place so that the caller's reference stays valid. Duplicate detection
     * uses PersonDto's equals and hashCode through a HashSet, and the first occurrence wins. An
     * entry survives only if its phone number, with spaces removed, passes FomatUtils.isPhoneNum.
     */
    private void deWeightList(List<PersonDto> phoneList) {
        Set set = new HashSet<>();
        List<PersonDto> newList = new ArrayList<>();
        for (PersonDto dto : phoneList) {
            // set.add runs first, so a duplicate is rejected before its number is checked. A first
            // occurrence with an invalid number is still recorded in the set, which means a later
            // copy of it is also dropped.
            if (set.add(dto) && FomatUtils.isPhoneNum(dto.getPhoneNo().replaceAll(" ", ""))) {
                newList.add(dto);
            }
        }
        phoneList.clear();
        phoneList.addAll(newList);
    }

    /**
     * Orders contacts by sort letter "☆" first, then "#", then everything else. Among the
     * remaining contacts it compares the first pinyin character with the default Collator. When
     * that character is equal, it compares the names.
     */
    class PinyinComparator implements Comparator<PersonDto> {
        @Override
        public int compare(PersonDto o1, PersonDto o2) {
            if (o1.getSortLetters().equals("☆")) {
                // Two "☆" entries compare as equal. Both "☆" branches run before the "#" branches,
                // so "☆" sorts ahead of "#".
                return o2.getSortLetters().equals("☆") ? 0 : -1;
            } else if (o2.getSortLetters().equals("☆")) {
                return 1;
            } else if (o1.getSortLetters().equals("#")) {
                return o2.getSortLetters().equals("#") ? 0 : -1;
            } else if (o2.getSortLetters().equals("#")) {
                return 1;
            } else {
                String name1 = o1.getName();
                String name2 = o2.getName();


                String pinyin1 = o1.getPinyinFull().subSequence(0, 1).toString();
                String pinyin2 = o2.getPinyinFull().subSequence(0, 1).toString();

                // For example, full pinyin values starting with "b" and "d" are decided here with
                // b before d. The names themselves are only compared when the first pinyin letters
                // match.
                if (!pinyin1.equals(pinyin2)) {
                    Collator collator = Collator.getInstance();
                    return collator.compare(pinyin1, pinyin2);
                }else{
                    // 文字开头，英文开头的排序策略：
                    // 1.一旦排在前面了，调用一遍Collator.getInstance(Locale.CHINA).compare(name1, name2)，英文会排在后面；
                    // 2.一旦排在后面了，调用一遍Collator.getInstance(Locale.CHINA).compare(name1, name2)，英文还是排在后面；
                    // 结论：文字永远排在英文前面。
                    if ((StringUtils.isFirstCharEnglish(name1) && StringUtils.isFirstCharEnglish(name2)) ||
                        (!StringUtils.isFirstCharEnglish(name1) && !StringUtils.isFirstCharEnglish(name2))) {
                        // This line is reached when both names start with an English letter or
                        // neither does. The two names are then ordered by a Chinese-locale
                        // Collator.
                        return Collator.getInstance(Locale.CHINA).compare(name1, name2);
                    }else{
                        if (StringUtils.isFirstCharEnglish(name1)) {
                            return 1;
                        }else {
                            return -1;
                        }
                    }
                }
            }
        }
    }
}
