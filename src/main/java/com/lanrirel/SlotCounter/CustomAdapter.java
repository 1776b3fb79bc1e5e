/*
 * Feeds a spinner with string items drawn on a black background, each with its own text color. The
 * color array either comes from the caller or is filled with one color for every item. The first
 * constructor leaves it null, so items keep the default color of the layout. The closed view and
 * the dropdown rows both go through setCustomTextView.
 */
package com.lanrirel.SlotCounter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String> {

	int[] m_nTextColors;
	int m_nTextColor;
	
	public CustomAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);

		
	}
	public CustomAdapter(Context context, int resource, String[] objects,int[] textColors) {
		super(context, resource, objects);

		m_nTextColors = textColors;
		
	}
	public CustomAdapter(Context context, int resource, String[] objects,int textColor) {
		super(context, resource, objects);

		// One entry per item: three items with Color.RED give {RED, RED, RED}.
		m_nTextColors = new int[objects.length];
		for(int i=0;i<objects.length;i++){
			m_nTextColors[i] = textColor;
		}
		
	}

	@Override
	public View getDropDownView(int position, View dropDownView, ViewGroup parent){

		if (dropDownView == null) {
			LayoutInflater inflater =LayoutInflater.from(getContext());
			// The stock Android spinner layouts have a TextView as their root, and the cast in
			// setCustomTextView relies on that.
			dropDownView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
              
			dropDownView.setBackgroundColor(Color.BLACK);
		}
		setCustomTextView((TextView)dropDownView, position);

		return dropDownView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater =LayoutInflater.from(getContext());
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        
			convertView.setBackgroundColor(Color.BLACK);
			
		}
		setCustomTextView((TextView)convertView, position);

		return convertView;
	}
	
	private void setCustomTextView(TextView textView, int position) {
		textView.setText(super.getItem(position));

		if(m_nTextColors != null){
			// m_nTextColors needs at least as many entries as the adapter has items; otherwise
			// this lookup throws for the later positions.
			textView.setTextColor(m_nTextColors[position]);
		}
		
		textView.setBackgroundColor(Color.BLACK);
	}
	

    
}
