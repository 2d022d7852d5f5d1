/*
 * Shows an advert's address line and, when the block is tapped, opens an embedded map at the ad's
 * coordinates. fill must run first to store the ad. showAddress empties the map container and
 * animates its height up to a square-ish size. When the animation ends, it places a
 * WorkaroundMapFragment with the coordinates and address into the container through the delegate's
 * child fragment manager.
 */
package ng.jiji.app.pages.advert.sections;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.location.WorkaroundMapFragment;
import ng.jiji.views.cells.TypedViewHolder;

class AdAddressViewHolder extends TypedViewHolder
        implements View.OnClickListener {

    static final int LAYOUT = R.layout.block_advert_address;

    /**
     * A weak reference, so the holder does not keep the delegate from being collected. Every use
     * checks it for null.
     */
    private WeakReference<IMapViewDelegate> delegateRef;
    private final TextView addressLine;
    private final FrameLayout mapContainer;

    private Ad ad;

    AdAddressViewHolder(View itemView, IMapViewDelegate mapViewDelegate) {
        super(itemView, LAYOUT);

        delegateRef = new WeakReference<>(mapViewDelegate);

        addressLine = (TextView) itemView.findViewById(R.id.profile_address_line);
        mapContainer = (FrameLayout) itemView.findViewById(R.id.map_container);
        itemView.setOnClickListener(this);
    }

    void fill(Ad ad) {
        this.ad = ad;
        // The itemView tag carries the ad bound last.
        itemView.setTag(ad);
        addressLine.setText(this.ad.getAddressText());
    }

    void showAddress() {
        IMapViewDelegate delegate = delegateRef.get();
        if (delegate != null && ad != null) {
            final double latitude = ad.getLatitude();
            final double longitude = ad.getLongitude();
            // A coordinate of exactly 0 counts as missing. If either one is 0, a tap does nothing.
            if (latitude != 0 && longitude != 0) {
                mapContainer.removeAllViews();
                // The animation runs from the current height to the smaller screen side. For
                // example, a 1080×1920 screen grows the container to 1080 px.
                ValueAnimator animator = ValueAnimator.ofInt(mapContainer.getMeasuredHeight(),
                        Math.min(mapContainer.getResources().getDisplayMetrics().widthPixels,
                                mapContainer.getResources().getDisplayMetrics().heightPixels));

                // Each animation frame writes the new height into the container's layout params.
                animator.addUpdateListener(animation -> {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = mapContainer.getLayoutParams();
                    layoutParams.height = value;
                    mapContainer.setLayoutParams(layoutParams);
                });

                WorkaroundMapFragment mapFragment = new WorkaroundMapFragment();
                Bundle data = new Bundle();
                {
                    data.putDouble("lat", latitude);
                    data.putDouble("lon", longitude);
                    data.putString("address", ad.getAddressText());
                }
                mapFragment.setArguments(data);
                mapFragment.setTouchInterceptor(delegate.getTouchInterceptor());

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The delegate is read again because it may be gone or finishing after the
                        // 200 ms animation. In that case the fragment is never committed.
                        IMapViewDelegate delegate = delegateRef.get();
                        if (delegate != null && !delegate.isFinishing()) {
                            delegate.getChildFragmentManager()
                                    .beginTransaction()
                                    .replace(mapContainer.getId(), mapFragment)
                                    .commit();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animator.setDuration(200);
                animator.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is set on itemView, so the map opens only when itemView's id is
        // profile_address.
        switch (v.getId()) {
            case R.id.profile_address: {
                showAddress();
                break;
            }
            default:
        }
    }

}
