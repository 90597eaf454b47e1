/*
 * Backs a contact list of people sorted by letter. Each row shows the person's name, phone and an
 * added or not-added label, and the first person of each letter also gets a letter header.
 * Sections are char codes: getSectionForPosition turns a row into the code of its first sort
 * letter, and getPositionForSection finds the first row with that code. getView shows the header
 * only when the two agree. Each letter gets a single header only if the list is already ordered by
 * sort letter.
 */
package com.caldanor.playwork.view.profile.team.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.team.model.PersonDto;

import java.util.List;

/**
 * 添加联系人
 */
public class AddContactMemberAdapter extends BaseAdapter implements SectionIndexer {

    private List<PersonDto> personDtoList;

    private Context mContext;

    private LayoutInflater inflater;


    /**
     * The list is held by reference and may be null, in which case getCount reports zero.
     */
    public AddContactMemberAdapter(Context context, List<PersonDto> personDtoList) {
        this.mContext = context;
        this.personDtoList = personDtoList;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in a new list and refreshes the attached view at once.
     */
    public void setPersonDtoList(List<PersonDto> personDtoList) {
        this.personDtoList = personDtoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == personDtoList ? 0 :personDtoList.size();
    }

    @Override
    public Object getItem(int position) {
        return personDtoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Rows are inflated without a parent. Each new row keeps its child views in a
            // ViewHolder tag, so recycled rows skip the lookups.
            convertView = inflater.inflate(R.layout.items_person_list, null);
            viewHolder = new ViewHolder();
            viewHolder.userHeadImg = (ImageView) convertView.findViewById(R.id.iv_user_head);
            viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.userDescTv = (TextView) convertView.findViewById(R.id.tv_user_desc);
            viewHolder.sideBarLetterTv = (TextView) convertView.findViewById(R.id.tv_member_slidebar);
            viewHolder.addText = (TextView) convertView.findViewById(R.id.item_person_add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PersonDto personDto = personDtoList.get(position);
        if (personDto != null) {
            // 按字母添加分割线
            int section = getSectionForPosition(position);
            // Example: with sort letters A, A, B, row 2 gives section 66 and the first row with 66
            // is row 2, so its header shows. Row 1 gives 65, but the first row with 65 is row 0,
            // so its header is hidden.
            if (position == getPositionForSection(section)) {
                viewHolder.sideBarLetterTv.setVisibility(View.VISIBLE);
                viewHolder.sideBarLetterTv.setText(personDto.getSortLetters());
            } else {
                viewHolder.sideBarLetterTv.setVisibility(View.GONE);
            }
            // 同事姓名
            viewHolder.userNameTv.setText(personDto.getName());
            // 同事号码
            viewHolder.userDescTv.setText(personDto.getPhoneNo());
            viewHolder.addText.setText(personDto.isAdded() ? "已添加" : "添加");
        }
        return convertView;
    }

    class ViewHolder {
        ImageView userHeadImg;
        TextView userNameTv;
        TextView userDescTv;
        TextView sideBarLetterTv;
        TextView addText;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top, so the first match wins. Each entry's upper-cased first character is
        // compared with the section code directly, and the method returns -1 when no entry starts
        // with that code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = personDtoList.get(i).getSortLetters();
            char firstchar = sortStr.toUpperCase().charAt(0);
            if (firstchar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the upper-cased first sort letter, so "B" gives 66; every entry
        // needs a non-empty sort string or charAt throws.
        return personDtoList.get(position).getSortLetters().toUpperCase().charAt(0);
    }
}
