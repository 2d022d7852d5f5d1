package ng.jiji.app.ui.advert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.pages.base.BaseViewModelFragment

internal class AdvertViewModelInitializer(
        private val fragment: BaseViewModelFragment<*>
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val viewModelProvider = ViewModelProvider(
                fragment.requireActivity(),
                JijiApp.app().viewModelFactory
        )
        // The request's view model tag, or the class name, keys the activity-scoped view model
        val vmKey = fragment.request?.viewModelTag ?: AdvertViewModel::class.java.canonicalName
        // Requests with distinct tags get separate view models in one activity; requests without a
        // tag all share one.
        return viewModelProvider[vmKey!!, AdvertViewModel::class.java]
    }

}
