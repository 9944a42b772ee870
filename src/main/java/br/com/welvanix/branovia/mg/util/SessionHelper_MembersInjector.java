/*
 * Dagger members injector for SessionHelper. It holds a SharedPreferences provider and, in
 * injectMembers, assigns the provider's value straight to the package-visible field. That direct
 * assignment only works because the field is not private.
 */
package br.com.welvanix.branovia.mg.util;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionHelper_MembersInjector implements MembersInjector<SessionHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SessionHelper_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SessionHelper> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SessionHelper_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SessionHelper instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(SessionHelper instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
