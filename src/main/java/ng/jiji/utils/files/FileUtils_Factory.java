/*
 * Dagger factory for FileUtils. Each get call takes the Application from its provider and builds a
 * new FileUtils; the static newInstance builds one from an Application directly.
 */
package ng.jiji.utils.files;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtils_Factory implements Factory<FileUtils> {
  private final Provider<Application> applicationProvider;

  public FileUtils_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileUtils get() {
    return newInstance(applicationProvider.get());
  }

  public static FileUtils_Factory create(Provider<Application> applicationProvider) {
    return new FileUtils_Factory(applicationProvider);
  }

  public static FileUtils newInstance(Application application) {
    return new FileUtils(application);
  }
}
