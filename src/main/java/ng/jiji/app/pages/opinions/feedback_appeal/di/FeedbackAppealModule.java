package ng.jiji.app.pages.opinions.feedback_appeal.di;

import dagger.Binds;
import dagger.Module;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter;
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel;

/**
 * The appeal page's bindings: the page is the presenter's view, FeedbackAppealModel its model.
 */
@Module
public abstract class FeedbackAppealModule {

    @Binds
    abstract FeedbackAppealPresenter.IFeedbackAppealView bindView(FeedbackAppealPage page);

    @Binds
    abstract FeedbackAppealPresenter.IFeedbackAppealModel bindModel(FeedbackAppealModel model);
}
