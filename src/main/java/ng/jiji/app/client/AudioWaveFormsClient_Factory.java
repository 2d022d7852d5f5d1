/*
 * Builds the waveform client for injection, taking the app context from a provider.
 */
package ng.jiji.app.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioWaveFormsClient_Factory implements Factory<AudioWaveFormsClient> {
  private final Provider<Context> contextProvider;

  public AudioWaveFormsClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioWaveFormsClient get() {
    // Each call makes a new client with whatever context the provider returns at that moment; this
    // class keeps no instance.
    return newInstance(contextProvider.get());
  }

  public static AudioWaveFormsClient_Factory create(Provider<Context> contextProvider) {
    return new AudioWaveFormsClient_Factory(contextProvider);
  }

  /**
   * Constructs the client directly, for callers that already hold the context.
   */
  public static AudioWaveFormsClient newInstance(Context context) {
    return new AudioWaveFormsClient(context);
  }
}
