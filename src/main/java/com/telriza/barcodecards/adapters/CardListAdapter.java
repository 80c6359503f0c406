/*
 * Backs a card list view with two lists: allCards holds every card and filteredCards the ones
 * shown, which setCards makes one list and CardFilter later replaces. Selection is kept as a flag
 * on each Card; a non-null selectedCards switches selection mode on, showing check boxes whose
 * clicks CardCheckListener routes back by position. The row listeners read the callback fields set
 * here at click time. setContext must be called before getView, since inflation and fonts use the
 * context.
 */
package com.telriza.barcodecards.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.utils.BarcodeUtils;
import com.telriza.barcodecards.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends BaseAdapter implements Filterable
{
	/**
	 * Every card, used by getTotalCount and as the source CardFilter filters.
	 */
	List<Card> 							allCards;
	/**
	 * Cards shown, indexed by list position in getCount, getItem, getItemId and getView.
	 */
	List<Card> 							filteredCards;
	CardActionListener 					cardClickListener;
	CardActionListener 					snapshotClickListener;
	CardActionListener 					cardLongClickListener;
	/**
	 * Non-null means selection mode; setCards uses it to carry flags onto freshly loaded cards.
	 */
	private ArrayList<Card>				selectedCards;
	/** image loader */
	private ImageLoader 	imageLoader = ImageLoader.getInstance();
	/** filter */
	private Filter cardFilter = new CardFilter(this);
	/** check box click listener */
	private View.OnClickListener checkBoxClickListener = new CardCheckListener(this);
	/** context */
	private Context context;


	/**
	 * Returns the shown position of the card with this id, scanning filteredCards from the start;
	 * throws IllegalArgumentException if the card is filtered out or absent.
	 */
	public int getPositionForId(int id)
	{
		for (int i = 0; i < filteredCards.size(); i++)
		{
			if (filteredCards.get(i).getId() == id)
				return i;
		}
		throw new IllegalArgumentException("Provided id must be part of filtered list");
	}
	
	/**
	 * Rebuilds the list from the flagged cards in filteredCards, so ticked cards now filtered out
	 * are left out; with no cards set, returns the stored list as is, which may be null.
	 */
	public ArrayList<Card> getSelectedCards()
	{
		if (filteredCards!=null)
		{
			selectedCards=new ArrayList<Card>();
			for (Card card : filteredCards) 
				if (card.getFlag()) {
					selectedCards.add(card);
				}
		} 
		return selectedCards;
	}

	public void setContext(Context context) 
	{
		this.context = context;
	}

	public void setCardClickListener(CardActionListener cardClickListener) 
	{
		this.cardClickListener = cardClickListener;
	}

	public void setSnapshotClickListener(CardActionListener snapshotClickListener)
	{
		this.snapshotClickListener = snapshotClickListener;
	}

	public void setCardLongClickListener(CardActionListener cardLongClickListener) 
	{
		this.cardLongClickListener = cardLongClickListener;
	}

	/**
	 * Removes the first shown card with a matching id from the shown list and from allCards,
	 * which are one list while no filter is applied.
	 */
	public void removeCard(Card card)
	{
		for (int i = 0; i < filteredCards.size(); i++)
		{
			if (filteredCards.get(i).getId() == card.getId())
			{
				allCards.remove(filteredCards.remove(i));
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void setSelectedCards(ArrayList<Card> cards)
	{
		this.selectedCards = cards;
	}

	/**
	 * Copies each stored selected card's flag onto the first card with the same id in the new
	 * list, then shows that list unfiltered. Does not redraw.
	 */
	public void setCards(List<Card> cards)
	{
		// now, if user selected, applying them

		if (selectedCards != null && selectedCards.size() > 0)
		{
			for (Card selected : selectedCards)
			{
				for (Card card : cards)
				{
					if (selected.getId() == card.getId())
					{
						// mark as selected
						card.setFlag(selected.getFlag());
						break;
					}
				}
			}
		}

		this.allCards = cards;
		this.filteredCards = cards;
	}

	/**
	 * An empty list, unlike null, keeps selection mode on; card flags are left as they are.
	 */
	public void clearSelection(boolean refresh)
	{
		setSelectedCards(new ArrayList<Card>());
		if (refresh)
			notifyDataSetChanged();
	}

	@SuppressWarnings("All")
	public void disableSelection(boolean refresh)
	{
		// Null turns selection mode off, and the ticks go with it, so the next selection starts
		// empty.
		for (Card card : allCards)
			card.setFlag(false);
		setSelectedCards(null);
		if (refresh)
			notifyDataSetChanged();
	}

	public boolean isSelectionMode()
	{
		return selectedCards != null;
	}

	/**
	 * Counts all cards, ignoring the filter.
	 */
	public int getTotalCount() 
	{
		return allCards.size();
	}

	@Override
	public int getCount() 
	{
		return filteredCards.size();
	}
	@Override
	public Filter getFilter() 
	{
		return cardFilter;
	}

	@Override
	public Object getItem(int position) 
	{
		return filteredCards.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return filteredCards.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CardViewHolder viewHolder;


		// A recycled row brings its holder in its tag, so the lookups run once per row view.
		if (convertView==null) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_cards_item, null);
			viewHolder = new CardViewHolder(this);
			viewHolder.title = FontUtils.applyFont(context, (TextView)convertView.findViewById(R.id.tvName), "Blogger Sans-Medium.otf");
			viewHolder.snapshot = ((ImageView)convertView.findViewById(R.id.ivSnapshot));
			// The snapshot tag records which stored image was requested, so a later bind without
			// one knows to cancel the load.
			viewHolder.snapshot.setTag(null);
			viewHolder.container = convertView.findViewById(R.id.container);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);

			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (CardViewHolder) convertView.getTag();
		}

		if (filteredCards.size() > 0)
		{
			final Card card  = (Card)getItem(position);

			viewHolder.title.setText(card.getName());

			// Picks the row background by place: with three rows, position 0 gets the top shape, 1
			// the central and 2 the bottom; a lone row gets the single-row shape.
			if (position == 0)
			{
				// check if there are only one
				if (filteredCards.size()==1){
					viewHolder.container.setBackgroundResource(R.drawable.bkg_button_list_blue);
				}else
					viewHolder.container.setBackgroundResource(R.drawable.bkg_button_list_blue_top);
			}
			else if (position == filteredCards.size()-1)
			{
				viewHolder.container.setBackgroundResource(R.drawable.bkg_button_list_blue_bottom);
			}
			else
				viewHolder.container.setBackgroundResource(R.drawable.bkg_button_list_blue_central);

			// Listeners are created per bind because recycled rows show different cards.
			if (snapshotClickListener != null)
				viewHolder.snapshot.setOnClickListener(new CardSnapshotClickListener(this, card));
			if (cardClickListener != null)
				viewHolder.container.setOnClickListener(new CardContainerClickListener(this, card));
			if (cardLongClickListener != null)
				viewHolder.container.setOnLongClickListener(new CardLongClickListener(this, card));
			
			// card snapshot
			if (card.hasSnapFace())
			{
				viewHolder.snapshot.setTag(card.getSnapFace());
				imageLoader.displayImage("file://" + BarcodeUtils.getCacheFilePath(context,card.getSnapFace()), viewHolder.snapshot);
			}
			else if (card.hasSnapRear())
			{
				viewHolder.snapshot.setTag(card.getSnapRear());
				imageLoader.displayImage("file://" + BarcodeUtils.getCacheFilePath(context,card.getSnapRear()), viewHolder.snapshot);
			}
			else
			{
				// just remove previous snapshot

				if (viewHolder.snapshot.getTag() != null)
				{
					imageLoader.cancelDisplayTask(viewHolder.snapshot);
					viewHolder.snapshot.setTag(null);
				}


				// select a image, instead - barcode
				if (card.hasCode() && card.hasCodeType())
				{
					Bitmap barcode = BarcodeUtils.createIconBitmap(context, card.getCode(), card.getCodeType());
					if (barcode == null)
					{
						viewHolder.snapshot.setImageResource(R.drawable.bkg_white_rounded);
					}
					else
					{
						viewHolder.snapshot.setImageBitmap(barcode);
					}
				}
				else
				{
					viewHolder.snapshot.setImageResource(R.drawable.bkg_white_rounded);
				}
			}


			if (isSelectionMode())
			{
				viewHolder.checkBox.setChecked(card.getFlag());
				// CardCheckListener reads this position to find the card in filteredCards.
				viewHolder.checkBox.setTag(position);
				viewHolder.checkBox.setOnClickListener(checkBoxClickListener);
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.checkBox.setVisibility(View.GONE);
		}


		return convertView;
	}
}
