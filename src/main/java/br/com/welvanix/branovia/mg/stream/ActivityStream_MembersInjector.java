/*
 * Gives an ActivityStream its SharedPreferences through Dagger's MembersInjector contract. The
 * static create factory wraps a Provider. Each injectMembers call pulls a value from that provider
 * and hands it to BaseActivity_MembersInjector, so only the field declared on the base activity is
 * set.
 */
package br.com.welvanix.branovia.mg.stream;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStream_MembersInjector implements MembersInjector<ActivityStream> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityStream_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityStream> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityStream_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityStream instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }
}
