/*
 * Dagger MembersInjector for ReenvioVistoriasBK: injectMembers asks the provider for a
 * SharedPreferences on each call and writes it straight into the instance's public field. If
 * injection runs before ReenvioVistoriasBK.onCreate, that method replaces the value with the
 * default preferences.
 */
package br.com.welvanix.branovia.mg.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReenvioVistoriasBK_MembersInjector implements MembersInjector<ReenvioVistoriasBK> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ReenvioVistoriasBK_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ReenvioVistoriasBK> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ReenvioVistoriasBK_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ReenvioVistoriasBK instance) {
    // The provider is queried again on every injection; whether it returns the same instance
    // depends on its binding.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ReenvioVistoriasBK instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
