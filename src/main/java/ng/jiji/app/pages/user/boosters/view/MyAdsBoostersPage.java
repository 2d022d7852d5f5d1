/*
 * Screen listing the user's ads so one can be picked to receive a booster. It forwards list events
 * (scroll to end, retry, refresh, apply clicks) to MyAdsBoostersPresenter and shows what the
 * presenter reports, such as marking the source ad. The presenter is created in onCreate, then fed
 * the saved request and started in onViewCreated. It writes its state back into the request on
 * pause, so reopening the page resumes from that state.
 */
package ng.jiji.app.pages.user.boosters.view;

import android.os.Bundle;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.user.boosters.MyAdsBoostersPresenter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.imageloader.ImageLoader;

public class MyAdsBoostersPage
        extends BaseLazyAdvertListPage
        implements MyAdsBoostersPresenter.IMyAdsBoostersView
{

    private MyAdsBoostersPresenter presenter;


    public MyAdsBoostersPage() {
        layout = R.layout.fragment_my_ads_boosters;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MyAdsBoostersPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter's state is restored from the request and the list is set up before present
        // runs, so presenting works against a ready list.
        presenter.setInitialData(request);
        bindSubviews(view);
        presenter.present();
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        initList();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.saveToRequest(request);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown on every resume. Its cancel action leaves the page without moving a booster.
        showInstantMessageWithAction("Choose an advert to apply booster",
                R.string.cancel,
                view -> back());
    }


    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void showSourceBoosterAd(AdEditableItem ad) {
        adapter().setBoosterSourceAdvertId(ad.getId());
    }


    @Override
    protected MyAdsBoostersAdapter adapter() {
        // The cast relies on the adapter being the one built by createAdapter.
        return (MyAdsBoostersAdapter) adapter;
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.MY_ADS;
    }

    @Override
    protected MyAdsBoostersAdapter createAdapter() {
        ImageLoader imageLoader = new ImageLoader(getApplicationContext());
        imageLoader.setFadeAfterDownload(false, true);
        return new MyAdsBoostersAdapter(
                getApplicationContext(),
                this,
                imageLoader
        );
    }

    @Override
    public void onScrolledToEnd() {
        super.onScrolledToEnd();
        presenter.loadMoreAds();
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        presenter.loadMoreAds();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.reloadAds();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.apply_booster) {
            hideSnackbar();
            // The clicked view's tag carries the ad to boost, and the hint snackbar is dismissed
            // first.
            presenter.moveBooster((AdEditableItem) view.getTag());

        } else {
            super.onClick(view);
        }
    }

    @Override
    protected CharSequence getTitle() {
        return "Booster management";
    }
}
