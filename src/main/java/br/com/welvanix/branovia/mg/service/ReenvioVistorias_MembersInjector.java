/*
 * Dagger MembersInjector for ReenvioVistorias: each injectMembers call takes one SharedPreferences
 * from the provider and assigns it to the service's public sharedPreferences field.
 * ReenvioVistorias.onCreate triggers this through the application component before any start
 * command reads the field.
 */
package br.com.welvanix.branovia.mg.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReenvioVistorias_MembersInjector implements MembersInjector<ReenvioVistorias> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ReenvioVistorias_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ReenvioVistorias> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ReenvioVistorias_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ReenvioVistorias instance) {
    // One provider lookup per injected instance; the static injectSharedPreferences can also be
    // called directly with a chosen value.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ReenvioVistorias instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
