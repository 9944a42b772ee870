/*
 * Provides the SharedPreferences dependency to an ActivityListaOs. injectMembers first sets the
 * value through BaseActivity_MembersInjector, then sets ActivityListaOs's own sharedPreferences
 * field with a second provider value.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityListaOs_MembersInjector implements MembersInjector<ActivityListaOs> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityListaOs_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityListaOs> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityListaOs_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityListaOs instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Each field gets its own Provider.get call, so the two references are the same object only if
    // the provider returns one.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityListaOs instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
