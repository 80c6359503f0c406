/*
 * ArrayAdapter subclass whose overrides each just call the ArrayAdapter version, so it behaves as
 * a plain ArrayAdapter over the given list and row layout resource, with T the item type returned
 * by getItem.
 */
package com.telriza.barcodecards.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class PlainArrayAdapter<T> extends ArrayAdapter<T>
{
	public PlainArrayAdapter(Context context, int resource,
			List<T> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public T getItem(int position) 
	{
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return super.getView(position, convertView, parent);
	}
}
