/*
 * Shows one page of a card in the viewer: either a barcode drawn from the card's code, or a face
 * or rear snapshot read from the cache. The page position and the card come from newInstance and
 * survive recreation through the saved state. onViewCreated picks what to show from the position
 * and the parts the card has. Barcodes are drawn at once, while snapshots are loaded by an
 * ImageLoadTask whose result reaches a bus subscriber that calls back onImageLoaded. The loaded
 * drawable or bitmap is kept, so a recreated view shows it again without reloading.
 */
package com.telriza.barcodecards.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telriza.barcodecards.ad.release.R;
import com.telriza.barcodecards.models.Card;
import com.telriza.barcodecards.tasks.BusProvider;
import com.telriza.barcodecards.tasks.CameraType;
import com.telriza.barcodecards.tasks.ImageEvent;
import com.telriza.barcodecards.tasks.ImageLoadTask;
import com.telriza.barcodecards.utils.BarcodeUtils;

public class ViewCardItemFragment extends BaseDatabaseFragment {

    @InjectView(R.id.iv)
    RoundedImageView mIv;
    @InjectView(R.id.tvInfo)
    TextView mTvInfo;
    @InjectView(R.id.ivContainer)
    View mIvContainer;

    /**
     * Page index from the pager, handled as 0, 1 or 2. Together with the card's parts it decides
     * what this page shows.
     */
    private int position;
    private Card card;
    /**
     * Bus subscriber for a snapshot load still in progress, or null once the load has finished.
     */
    private Object subscriber;
    /**
     * Snapshot from the async load. Keeping it here makes isClickListenerMissing false, so a new
     * view reuses the image.
     */
    private Drawable drawable;
    /**
     * Barcode image drawn by loadCodeImage, kept for the same reuse as drawable.
     */
    private Bitmap codeBitmap;

    /**
     * Draws the barcode on the calling thread. Only a successful draw sets codeBitmap. A missing
     * code type or a null bitmap falls back to the centred text placeholder.
     */
    private void loadCodeImage() {

        if (card.hasCode()) {

            // generate the image from the code and bind it to the image view
            if (card.hasCodeType() && card.hasCode()) {
                Bitmap bitmap = BarcodeUtils.createImageBitmap(getActivity(),
                        card.getCode(), card.getCodeType());
                if (bitmap == null) {
                    showPlaceholder();
                } else {

                    codeBitmap = bitmap;
                    mIv.setImageBitmap(codeBitmap);
                }
            } else {
                showPlaceholder();
            }
            // The raw code text appears in both outcomes: below the image, or centred on its own.
            mTvInfo.setText(card.getCode());
        }
    }

    /**
     * Hides the image container and centres the info text. The cast assumes mTvInfo sits inside a
     * RelativeLayout.
     */
    private void showPlaceholder() {

        mIvContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvInfo
                .getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTvInfo.setLayoutParams(layoutParams);
    }

    /**
     * Position and card are set through setters rather than arguments, so only onSaveInstanceState
     * carries them across recreation.
     */
    public static ViewCardItemFragment newInstance(int position, Card card) {

        ViewCardItemFragment fragment = new ViewCardItemFragment();
        fragment.setPosition(position);
        fragment.setCard(card);
        return fragment;
    }

    /**
     * Runs when the async load completes. Unregistering here means the check in onPause finds no
     * subscriber left to remove.
     */
    void onImageLoaded(Object subscriber, ImageEvent event) {

        // store a reference to the drawable
        drawable = event.getDrawable();

        // and set it on the image view
        mIv.setImageDrawable(drawable);

        // unsubscribe from the bus
        BusProvider.getBus().unregister(subscriber);

        // and remove our reference to the subscriber
        this.subscriber = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // set the proper layout
        return inflater.inflate(R.layout.fragment_view_card_item, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // This branch is taken while no image is held yet, including after a failed or
        // still-pending load.
        if (isClickListenerMissing()) {

            // based on which type of fragment we are we need to do some different
            // loading
            switch (position) {
                // With code, face and rear, page 0 is the barcode, 1 the face and 2 the rear. With
                // only a face and rear, page 0 is the face, and page 1 falls to the rear branch
                // because hasCode is false.
                case 0:
                    if (card.hasCode()) {
                        loadCodeImage();
                    } else if (card.hasSnapFace()) {
                        subscriber = new ViewCardItemFaceHandler(this);
                        mTvInfo.setText(getString(R.string.viewCard_lbl_face));
                        // The subscriber is registered before the task executes, so it is
                        // listening when the task posts its result.
                        BusProvider.getBus().register(subscriber);
                        new ImageLoadTask(CameraType.FACE)
                                .execute(BarcodeUtils.getCacheFilePath(getActivity(),
                                        card.getSnapFace()));
                    } else if (card.hasSnapRear()) {
                        subscriber = new ViewCardItemRearHandler(this);
                        mTvInfo.setText(getString(R.string.viewCard_lbl_rear));
                        BusProvider.getBus().register(subscriber);
                        new ImageLoadTask(CameraType.REAR)
                                .execute(BarcodeUtils.getCacheFilePath(getActivity(),
                                        card.getSnapRear()));
                    }
                    break;
                case 1:
                    // The face goes here only when page 0 was taken by the barcode. Otherwise page
                    // 0 already showed the face, so page 1 shows the rear.
                    if (card.hasCode() && card.hasSnapFace()) {
                        subscriber = new ViewCardItemFaceReceiver(this);
                        mTvInfo.setText(getString(R.string.viewCard_lbl_face));
                        BusProvider.getBus().register(subscriber);
                        new ImageLoadTask(CameraType.FACE)
                                .execute(BarcodeUtils.getCacheFilePath(getActivity(),
                                        card.getSnapFace()));
                    } else if (card.hasSnapRear()) {
                        subscriber = new ViewCardItemRearReceiver(this);
                        mTvInfo.setText(getString(R.string.viewCard_lbl_rear));
                        BusProvider.getBus().register(subscriber);
                        new ImageLoadTask(CameraType.REAR)
                                .execute(BarcodeUtils.getCacheFilePath(getActivity(),
                                        card.getSnapRear()));
                    }
                    break;
                case 2:
                    // The third page shows the rear snapshot when the card has one.
                    if (card.hasSnapRear()) {
                        subscriber = new ViewCardItemRearSubscriber(this);
                        mTvInfo.setText(getString(R.string.viewCard_lbl_rear));
                        BusProvider.getBus().register(subscriber);
                        new ImageLoadTask(CameraType.REAR)
                                .execute(BarcodeUtils.getCacheFilePath(getActivity(),
                                        card.getSnapRear()));
                    }
                    break;
            }
            // restore the previously loaded image
        } else {
            // Reached only when isClickListenerMissing is false, and that needs drawable or codeBitmap to
            // be set.
            if (drawable != null) {
                mIv.setImageDrawable(drawable);
            } else if (codeBitmap != null) {
                mIv.setImageBitmap(codeBitmap);
            } else {
                throw new UnsupportedOperationException(
                        "Both drawable and bitmap are null");
            }
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads card directly.
     */
    public void setCard(Card card) {
        this.card = card;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Restores the card and position written by onSaveInstanceState. On first creation they come
     * from the newInstance setters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            card = savedInstanceState.getParcelable("key_card");
            position = savedInstanceState.getInt("key_position");
        }
    }

    /**
     * The check stays true while neither image is held. A page whose load is pending or failed, or
     * had nothing to show, therefore redoes its loading on each new view.
     */
    @Override
    public boolean isClickListenerMissing() {

        return super.isClickListenerMissing()
                || card == null
                || (drawable == null && codeBitmap == null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_card", card);
        outState.putInt("key_position", position);
    }

    /**
     * Stops a pending load's result from reaching the fragment once it pauses.
     */
    @Override
    public void onPause() {
        super.onPause();

        // if we still have an active subscriber, unregister at this point
        if (subscriber != null) {
            BusProvider.getBus().unregister(subscriber);
        }
    }

    /**
     * Dropping the images lets them be reclaimed along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear the image references
        codeBitmap = null;
        drawable = null;
    }
}
