/*
 * Lays out registration codes two per list row. The constructor and filter take the raw code list,
 * read each code in order and pair them into row objects in registercodetwo. ADDdata pairs a
 * further batch the same way and appends those rows. getCount, getItem and getView all read
 * registercodetwo, so it must be set before the list view asks for rows.
 */
package com.zalrezo.ikaopu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrezo.ikaopu.R;
import com.zalrezo.ikaopu.model.response.RegisterCode;
import com.zalrezo.ikaopu.model.response.TowRegisterCode;

import java.util.ArrayList;

public class GetRegisterCodeAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<RegisterCode> RegisterCodeList;
	private ArrayList<TowRegisterCode> registercodetwo;
	/**
	 * Scratch list for the rows built from the latest ADDdata batch before they are appended.
	 */
	private ArrayList<TowRegisterCode> addregister;
	
	 
	/**
	 * Rows are built only for a non-empty list; an empty list starts with no rows. getCount,
	 * getItem and ADDdata read registercodetwo.
	 */
	public GetRegisterCodeAdapter(Context mContext, ArrayList<RegisterCode> RegisterCodeList) {
		this.mContext = mContext;
        this.RegisterCodeList=RegisterCodeList;
        if(RegisterCodeList.size()>0){
        	filter(RegisterCodeList);
        }else{
        	registercodetwo = new ArrayList<TowRegisterCode>();
        }
	}
	
	 /**
	  * Replaces all rows. Codes i*2 and i*2+1 share row i; with an odd count the extra row holds
	  * only a first code. Example: five codes give 5/2+1 = 3 rows, (0,1), (2,3) and (4, none);
	  * four codes give 2 rows.
	  */
	 public void filter(ArrayList<RegisterCode> List){
		 ArrayList<String> first=new ArrayList<String>();
		 registercodetwo = new ArrayList<TowRegisterCode>();
		 for(int i=0;i<List.size();i++){
				first.add(List.get(i).getRegisterCode());
			}
		 // The even and odd cases differ only in the last row, which has no partner when the count
		 // is odd.
		 if(first.size()%2==0){
			 for(int i=0;i<first.size()/2;i++){
				 TowRegisterCode towRegisterCode=new TowRegisterCode();
				 towRegisterCode.setRegisterCodeone(first.get(i*2));
				 towRegisterCode.setRegisterCodetwo(first.get(i*2+1));
				 registercodetwo.add(towRegisterCode);
			 }
			
		 }else{
			 for(int i=0;i<first.size()/2+1;i++){
				 TowRegisterCode towRegisterCode=new TowRegisterCode();
				 towRegisterCode.setRegisterCodeone(first.get(i*2));
				 // i equals first.size()/2 only on the extra last row of an odd count, where index
				 // i*2+1 would be past the end.
				 if(i!=(first.size()/2)){
					 towRegisterCode.setRegisterCodetwo(first.get(i*2+1));
				 }
				 registercodetwo.add(towRegisterCode);
			 }
		 }
	
	 }
	 
	 /**
	  * Pairs a new batch by the same rule as filter and appends the rows. Each batch is paired on
	  * its own, so a batch with an odd count ends in a half row even when more codes follow.
	  * Example: 3 codes already shown as (0,1), (2, none), then 2 more give a new row (3,4). The
	  * caller still has to call notifyDataSetChanged.
	  */
	 public void ADDdata(ArrayList<RegisterCode> List){
		 ArrayList<String> first=new ArrayList<String>();
		 addregister = new ArrayList<TowRegisterCode>();
		 for(int i=0;i<List.size();i++){
				first.add(List.get(i).getRegisterCode());
			}
		 if(first.size()%2==0){
			 for(int i=0;i<first.size()/2;i++){
				 TowRegisterCode towRegisterCode=new TowRegisterCode();
				 towRegisterCode.setRegisterCodeone(first.get(i*2));
				 towRegisterCode.setRegisterCodetwo(first.get(i*2+1));
				 addregister.add(towRegisterCode);
			 }
		 }else{
			 for(int i=0;i<first.size()/2+1;i++){
				 TowRegisterCode towRegisterCode=new TowRegisterCode();
				 towRegisterCode.setRegisterCodeone(first.get(i*2));
				 if(i!=(first.size()/2)){
					 towRegisterCode.setRegisterCodetwo(first.get(i*2+1));
				 }
				 addregister.add(towRegisterCode);
			 }
		 }
		 // Relies on registercodetwo having been set by the constructor; existing rows are kept
		 // and new ones go after them.
		 registercodetwo.addAll(addregister);
	 }
	 
	@Override
	public int getCount() {
		return registercodetwo.size();
	}

	@Override
	public Object getItem(int position) {
		return registercodetwo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == viewHolder) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_regiser_code, null);
			viewHolder.number=(TextView) convertView.findViewById(R.id.item_regiser_text);
			viewHolder.number2=(TextView) convertView.findViewById(R.id.item_regiser_text2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Shows two blank cells when there are no rows.
		if(registercodetwo.size()>0){
			TowRegisterCode info=registercodetwo.get(position);
			viewHolder.number.setText(info.getRegisterCodeone());
			viewHolder.number2.setText(info.getRegisterCodetwo());
		}else{
			viewHolder.number.setText("");
			viewHolder.number2.setText("");
		}
		return convertView;
	}

	public class ViewHolder {
		TextView number;
		TextView number2;
	}

}
