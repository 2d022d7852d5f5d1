/*
 * Region tree picker view extended with location permission checks and display of my-location
 * state and errors.
 */
package ng.jiji.app.pages.pickers.region;

import ng.jiji.base.view.ITreePickerView;

public interface IRegionTreePickerView<Item> extends ITreePickerView<Item> {

    @Override
    boolean isFinishing();
    boolean ensureGPSPermissionsGranted();
    void showMyLocationState(RegionPresenter.MyLocationState state);
    void showMyLocationNotFoundError();

}
