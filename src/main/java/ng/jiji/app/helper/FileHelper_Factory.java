/*
 * Supplies FileHelper instances to Dagger. get() takes a fresh Context from the provider on each
 * call and builds a new helper through newInstance.
 */
package ng.jiji.app.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileHelper_Factory implements Factory<FileHelper> {
  private final Provider<Context> contextProvider;

  public FileHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileHelper get() {
    return newInstance(contextProvider.get());
  }

  public static FileHelper_Factory create(Provider<Context> contextProvider) {
    return new FileHelper_Factory(contextProvider);
  }

  public static FileHelper newInstance(Context context) {
    return new FileHelper(context);
  }
}
