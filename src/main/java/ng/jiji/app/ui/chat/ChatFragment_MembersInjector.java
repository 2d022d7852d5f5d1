/*
 * Fills the injectable fields of an existing ChatFragment: first the Android injector declared on
 * the base page, then the audio recorder and sticker loader declared on the fragment. Unlike the
 * dialog injector in this package, it sets no view-model factory or keyboard helper. The providers
 * are stored at construction and resolved once per injectMembers call.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import ng.jiji.app.common.page.base.view.BasePage_MembersInjector;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.pages.chat.model.StickerLoader;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<AudioRecorder> audioRecorderProvider;
    private final Provider<StickerLoader> stickerLoaderProvider;

    public ChatFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AudioRecorder> audioRecorderProvider,
            Provider<StickerLoader> stickerLoaderProvider
    ) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.audioRecorderProvider = audioRecorderProvider;
        this.stickerLoaderProvider = stickerLoaderProvider;
    }

    public static MembersInjector<ChatFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<AudioRecorder> audioRecorderProvider,
            Provider<StickerLoader> stickerLoaderProvider
    ) {
        return new ChatFragment_MembersInjector(
                androidInjectorProvider,
                audioRecorderProvider,
                stickerLoaderProvider
        );
    }

    @Override
    public void injectMembers(ChatFragment instance) {
        // The base page's injector is set first through that page's own static helper, before the
        // chat-specific fields.
        BasePage_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        injectAudioRecorder(instance, audioRecorderProvider.get());
        injectStickerLoader(instance, stickerLoaderProvider.get());
    }

    /**
     * Public and static so that a caller can set this one field without a full injector; the plain
     * assignment needs audioRecorder visible to this package.
     */
    public static void injectAudioRecorder(ChatFragment instance,
                                           AudioRecorder audioRecorder) {
        instance.audioRecorder = audioRecorder;
    }

    /**
     * The same direct field write as above, here for the sticker loader.
     */
    public static void injectStickerLoader(ChatFragment instance,
                                           StickerLoader stickerLoader) {
        instance.stickerLoader = stickerLoader;
    }
}
