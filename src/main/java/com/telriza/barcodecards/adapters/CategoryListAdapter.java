/*
 * Backs a list of category rows: setCategories supplies the list, and getView binds each row's
 * name and attaches click and long-click listeners that carry the row position. Those listeners
 * read the category and the callback from this adapter when fired. The context passed to the
 * constructor is used to inflate rows and load the font.
 */
package com.telriza.barcodecards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Category;
import com.telriza.barcodecards.utils.FontUtils;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter 
{
	List<Category> 						categories;
	CategoryActionListener 				onCategoryClickListener;
	CategoryActionListener 				onCategoryLongClickListener;
	/** context */
	private Context context;
	
	public CategoryListAdapter(Context context) 
	{
		this.context = context;
	}
	
	public void setCategoryClickListener(CategoryActionListener onCategoryClickListener) 
	{
		this.onCategoryClickListener = onCategoryClickListener;
	}
	
	/**
	 * Removes by equals from the same list object the caller supplied, then redraws.
	 */
	public void removeCategory(Category category)
	{
		categories.remove(category);
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to it show here after a redraw; does not
	 * redraw by itself.
	 */
	public void setCategories(List<Category> categories) 
	{
		this.categories = categories;
	}
	
	public void setCategoryLongClickListener(CategoryActionListener onCategoryLongClickListener) 
	{
		this.onCategoryLongClickListener = onCategoryLongClickListener;
	}

	/**
	 * setCategories must have been called first, as the list starts null.
	 */
	@Override
	public int getCount() 
	{
		return categories.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return categories.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
        CategoryViewHolder viewHolder;
    	
		// Inflates and caches the views only for new rows; recycled ones bring their holder in the
		// tag.
		if (convertView==null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.fragment_category_picker_item, null);
            viewHolder = new CategoryViewHolder(this);
            viewHolder.title = FontUtils.applyFont(context, (TextView)convertView.findViewById(R.id.tvName),"Blogger Sans-Medium.otf"); 
            viewHolder.container = convertView.findViewById(R.id.container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        
        if (categories.size() > 0)
        {
	        final Category category  = categories.get(position);
	             
	        viewHolder.title.setText(category.getName());
	        
	        // Listeners are rebuilt per bind since a recycled row shows a new position.
	        if (onCategoryClickListener != null)
	        {
	        	viewHolder.container.setOnClickListener(new CategoryClickListener(this, position));
			}
	        if (onCategoryLongClickListener != null)
	        {
	        	viewHolder.container.setOnLongClickListener(new CategoryLongClickListener(this, position));
			}
        }

		return convertView;
	}
}
