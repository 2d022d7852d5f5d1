/*
 * Reuses the ad posting page to create or edit a CV, with its own layout and a PostCVPresenter.
 * Title, button text and the success message depend on whether the presenter reports a begun
 * advert and a job to apply to. presenter() stores the CV presenter in the inherited field, so
 * every base-class call also uses it.
 */
package ng.jiji.app.pages.postad.views;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.pages.postad.model.PostAdResponse;
import ng.jiji.app.pages.postad.presenters.PostCVPresenter;
import ng.jiji.app.views.fields.IFieldView;

public class PostCVPage extends PostAdPage implements IBasePostCVView {

    public PostCVPage() {
        layout = R.layout.fragment_post_cv_new;
    }

    @Override
    protected PostCVPresenter<? extends IBasePostCVView> presenter() {
        if (presenter == null) {
            presenter = new PostCVPresenter<>(this);
        }
        // The cast relies on the inherited field being assigned only through this override.
        return (PostCVPresenter<? extends IBasePostCVView>) presenter;
    }

    //region Fields

    @Override
    public void setFieldsEnabled(boolean enabled, boolean includeHeaders) {
        super.setFieldsEnabled(enabled, includeHeaders);

        // When headers are included, user fields are toggled as well. User fields and headers are
        // both forced to full opacity, so they never look faded, even when disabled.
        if (includeHeaders) {
            for (int i = userFieldsContainer.getChildCount() - 1; i >= 0; --i) {
                final View fieldView = userFieldsContainer.getChildAt(i);
                if (fieldView instanceof IFieldView) {
                    ((IFieldView) fieldView).setViewEnabled(enabled);
                    fieldView.setAlpha(1.0f);
                }
            }
            for (int i = headersContainer.getChildCount() - 1; i >= 0; --i) {
                headersContainer.getChildAt(i).setAlpha(1.0f);
            }
        }
    }

    //endregion

    //region Buttons

    @Override
    public void showAdvertPosted(int id, PostAdResponse response) {
        // A begun advert counts as a new CV; otherwise the CV was edited.
        if (presenter().isBegunAdvert()) {
            showInstantMessage(1000, R.string.cv_created);
        } else {
            showInstantMessage(1000, R.string.cv_edited_successfully);
        }
    }

    @Override
    protected CharSequence getTitle() {
        // Before a presenter exists this returns the create title without creating one.
        return (presenter != null && !presenter().isBegunAdvert()) ?
                "Edit Your CV"
                :"Create Quick CV";
    }

    @Override
    public void setupButtonsAndBars() {
        // Example: with a job to apply to and a begun advert, the text is "Create CV & Apply";
        // with no job and an existing CV, it is "Edit CV".
        String postTitle = presenter().getJobToApply() != null ?
                (presenter().isBegunAdvert() ?
                        "Create CV & Apply"
                        :"Edit CV & Apply")
                :(presenter().isBegunAdvert() ?
                        "Create CV"
                        :"Edit CV");

        // The clear button shows only for a new CV. Both buttons are null-checked because they may
        // not be bound yet.
        if (clearButton != null) clearButton.setVisibility(presenter().isBegunAdvert() ? View.VISIBLE : View.GONE);
        if (postAdButton != null) postAdButton.setText(postTitle);
        callbacks().topbar().setTitle(getTitle());
    }

    //endregion

}
