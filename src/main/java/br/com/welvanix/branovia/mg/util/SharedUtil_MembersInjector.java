/*
 * Fills the sharedPreferences field of an existing SharedUtil object through Dagger's
 * MembersInjector. The provider passed to create or to the constructor is asked for a value on
 * each injectMembers call. That value is then written straight into the instance field.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedUtil_MembersInjector implements MembersInjector<SharedUtil> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedUtil_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SharedUtil> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedUtil_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SharedUtil instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * This is static so other code can set the field with a SharedPreferences it already holds,
   * without going through a provider.
   */
  public static void injectSharedPreferences(SharedUtil instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
