package ng.jiji.app.common.page.base.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.viewmodel.BaseViewModel;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.interfaces.Status;

/**
 * A page driven by a view model of common.page.base.viewmodel: once the view exists the page sets
 * it up (setupUI), gets its view model (bindViewModel) and starts observing it (setupData).
 */
public abstract class BaseMVVMPage<T extends BaseViewModel> extends BasePage {

    protected T viewModel;

    public BaseMVVMPage() {
        super();
    }

    public BaseMVVMPage(int layout) {
        super(layout);
    }

    protected abstract void setupUI(View view);

    /**
     * Assigns viewModel.
     */
    protected abstract void bindViewModel();

    /**
     * Hands the request to the view model and shows what it asks for; subclasses observe their own
     * data after calling this.
     */
    protected void setupData() {
        viewModel.setPageRequest(request);
        viewModel.getPageRequestToOpen().observe(getViewLifecycleOwner(), req -> {
            if (req != null) {
                viewModel.getPageRequestToOpen().setValue(null);
                open(req);
            }
        });
        viewModel.getProgressData().observe(getViewLifecycleOwner(), show -> {
            if (show == null || callbacks() == null) return;
            if (show) {
                callbacks().progressShow(R.string.loading);
            } else {
                callbacks().progressHide();
            }
        });
        viewModel.getAlertData().observe(getViewLifecycleOwner(), alert -> {
            if (alert != null && !isFinishing()) {
                viewModel.getAlertData().setValue(null);
                SmallDialogs.alert(getActivityContext(), alert.getTitle() != null
                        ? alert.getTitle() + "\n\n" + alert.getText() : alert.getText(), alert.getIcon());
            }
        });
        viewModel.getInstantMessageData().observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                viewModel.getInstantMessageData().setValue(null);
                showInstantMessage(message.first, message.second);
            }
        });
        viewModel.getInstantMessageListenerData().observe(getViewLifecycleOwner(), onRetry -> {
            if (onRetry != null) {
                viewModel.getInstantMessageListenerData().setValue(null);
                showInstantMessageWithAction(null, 0, onRetry);
            }
        });
        viewModel.getNeedToClose().observe(getViewLifecycleOwner(), close -> {
            if (Boolean.TRUE.equals(close)) {
                viewModel.getNeedToClose().setValue(false);
                back();
            }
        });
        viewModel.getErrorData().observe(getViewLifecycleOwner(), status -> {
            // A connection error is shown by the message with its retry; others go to the host.
            if (status != null && status != Status.S_ERROR) {
                viewModel.getErrorData().setValue(null);
                handleError(status, null);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI(view);
        bindViewModel();
        setupData();
    }
}
