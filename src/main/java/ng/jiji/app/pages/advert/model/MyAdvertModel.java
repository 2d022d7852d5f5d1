package ng.jiji.app.pages.advert.model;

import android.content.Context;

/**
 * The owner's advert page loads what any advert page loads, with their own other ads below.
 */
public class MyAdvertModel extends AdvertRelatedAdsModel implements IMyAdvertModel {

    public MyAdvertModel(Context ctx) {
        super(ctx);
    }
}
