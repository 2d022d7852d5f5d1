/*
 * Fills the injectable fields of an existing ChatDialogFragment from five stored providers.
 * injectMembers works down the class hierarchy: first the Android injector for the Dagger
 * dialog-fragment base, then the view-model factory for the view-model dialog base, then the audio
 * recorder, sticker loader and keyboard helper that the chat dialog declares itself. The base
 * fields are set through the base injectors' public static helpers. This class exposes its own
 * helpers the same way, so a single field can be set without building an injector.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.pages.base.BaseViewModelDialogFragment_MembersInjector;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.chat.model.StickerLoader;

public final class ChatDialogFragment_MembersInjector implements MembersInjector<ChatDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<AudioRecorder> audioRecorderProvider;
    private final Provider<StickerLoader> stickerLoaderProvider;
    /**
     * Feeds the fragment's keyboardService field; the provider, the field and the helper method
     * use that name rather than the KeyboardHeightHelper type name.
     */
    private final Provider<KeyboardHeightHelper> keyboardServiceProvider;

    public ChatDialogFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<AudioRecorder> audioRecorderProvider,
            Provider<StickerLoader> stickerLoaderProvider,
            Provider<KeyboardHeightHelper> keyboardServiceProvider
    ) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.audioRecorderProvider = audioRecorderProvider;
        this.stickerLoaderProvider = stickerLoaderProvider;
        this.keyboardServiceProvider = keyboardServiceProvider;
    }

    public static MembersInjector<ChatDialogFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<AudioRecorder> audioRecorderProvider,
            Provider<StickerLoader> stickerLoaderProvider,
            Provider<KeyboardHeightHelper> keyboardServiceProvider
    ) {
        return new ChatDialogFragment_MembersInjector(
                androidInjectorProvider,
                viewModelFactoryProvider,
                audioRecorderProvider,
                stickerLoaderProvider,
                keyboardServiceProvider
        );
    }

    @Override
    public void injectMembers(ChatDialogFragment instance) {
        // Each provider is resolved on every injection, not when the injector is built, so one
        // injector can serve many dialog instances. Base-class fields are written before the chat
        // fields.
        DaggerDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        BaseViewModelDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectAudioRecorder(instance, audioRecorderProvider.get());
        injectStickerLoader(instance, stickerLoaderProvider.get());
        injectKeyboardService(instance, keyboardServiceProvider.get());
    }

    /**
     * Assigns the field directly, so audioRecorder, stickerLoader and keyboardService must stay
     * visible to this package.
     */
    public static void injectAudioRecorder(ChatDialogFragment instance, AudioRecorder audioRecorder) {
        instance.audioRecorder = audioRecorder;
    }

    public static void injectStickerLoader(ChatDialogFragment instance, StickerLoader stickerLoader) {
        instance.stickerLoader = stickerLoader;
    }

    public static void injectKeyboardService(
            ChatDialogFragment instance,
            KeyboardHeightHelper keyboardService
    ) {
        instance.keyboardService = keyboardService;
    }
}
