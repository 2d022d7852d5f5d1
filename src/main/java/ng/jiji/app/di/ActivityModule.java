/*
 * Lists the activities that can receive member injection, one abstract method each. The return
 * type names the activity, and the optional modules list adds bindings visible only inside that
 * activity's injector. The ActivityModule_* classes show the subcomponent and class-keyed map
 * entry matching each declaration.
 */
package ng.jiji.app.di;

import dagger.android.ContributesAndroidInjector;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivityModule;
import ng.jiji.app.windows.image.ImagePreviewActivity;

@dagger.Module
public abstract class ActivityModule {

    /**
     * JijiActivityModule bindings exist only within the JijiActivity injector.
     */
    @ContributesAndroidInjector(modules = {JijiActivityModule.class})
    abstract JijiActivity mainActivity();


    @ContributesAndroidInjector
    abstract ImagePreviewActivity imagePreviewActivity();

    @ContributesAndroidInjector
    abstract FbVideoActivity fbVideoActivity();

    @ContributesAndroidInjector
    abstract RegionTreePickerActivity regionTreePickerActivity();

    @ContributesAndroidInjector
    abstract RangeFilterPickerActivity rangeFilterPickerActivity();


    /**
     * ConfirmPhoneNumberActivityModule bindings are scoped to this activity's injector only.
     */
    @ContributesAndroidInjector(modules = {ConfirmPhoneNumberActivityModule.class})
    abstract ConfirmPhoneNumberActivity confirmPhoneNumberActivity();
}
