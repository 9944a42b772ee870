/*
 * Provides the SharedPreferences dependency to an ActivityLogin. injectMembers calls the static
 * helper, which writes the activity's package-visible sharedPreferences field directly. Only that
 * one field is set, with no base-class injector call.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityLogin_MembersInjector implements MembersInjector<ActivityLogin> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityLogin_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityLogin> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityLogin_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityLogin instance) {
    // One provider value per injection. ActivityLogin.onCreate triggers this before reading the
    // field.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityLogin instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
