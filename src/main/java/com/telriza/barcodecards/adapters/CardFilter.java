/*
 * Filters the adapter's full card list by a title query and a category query, both kept as fields
 * so that setting one keeps the other in force. Android's Filter runs performFiltering off the
 * main thread and publishResults on it; the latter swaps the adapter's shown list and redraws. The
 * constraint passed to filter() is not read, as only the stored queries are used.
 */
package com.telriza.barcodecards.adapters;

import android.widget.Filter;

import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.utils.BarcodeUtils;

import java.util.ArrayList;
import java.util.List;

public class CardFilter extends Filter
{
	final CardListAdapter adapter;
	private CharSequence titleQuery="";
	private CharSequence categoryQuery = "";

	public CardFilter(CardListAdapter adapter)
	{
		this.adapter=adapter;
	}

	public void filterByCategory(CharSequence query)
	{
		categoryQuery = query;
		filter(query);
	}
	
	public boolean isFiltering()
	{
		return !BarcodeUtils.isEmpty(titleQuery) || !BarcodeUtils.isEmpty(categoryQuery);
	}

	public void filterByTitle(CharSequence query)
	{
		titleQuery = query;
		filter(query);
	}
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint)
	{
		FilterResults results = new FilterResults();

		if (BarcodeUtils.isEmpty(titleQuery) && BarcodeUtils.isEmpty(categoryQuery))
		{
			// nothing to filter bro
			results.values = adapter.allCards;
			results.count = adapter.allCards.size();
		}
		else
		{
			final List<Card> list = adapter.allCards;

			int count = list.size();
			final ArrayList<Card> cards = new ArrayList<Card>();

			for (int i = 0; i < count; i++)
			{

				// filter first based on title
				if ((BarcodeUtils.isEmpty(titleQuery) || (list.get(i).getName() != null && list.get(i).getName().toLowerCase().contains(titleQuery.toString().toLowerCase()))) && // filter by title
					(BarcodeUtils.isEmpty(categoryQuery) || ((list.get(i).getCategory() != null) && (list.get(i).getCategory().getName() != null) && (list.get(i).getCategory().getName().toLowerCase().contains(categoryQuery.toString().toLowerCase())))))
				{
					cards.add(list.get(i));
				}
			}

			results.values = cards;
			results.count = cards.size();
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results)
	{
		adapter.filteredCards = (List<Card>) results.values;
		adapter.notifyDataSetChanged();
	}
}
