/*
 * Provides the SharedPreferences dependency to an ActivityAdicionarInfo. injectMembers takes one
 * value from the provider on each call and passes it to
 * BaseActivity_MembersInjector.injectSharedPreferences, so no field declared in
 * ActivityAdicionarInfo itself is written here.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityAdicionarInfo_MembersInjector implements MembersInjector<ActivityAdicionarInfo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityAdicionarInfo_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityAdicionarInfo> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The static factory and the constructor both only keep the provider; nothing is read from it
    // until injectMembers runs.
    return new ActivityAdicionarInfo_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityAdicionarInfo instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
