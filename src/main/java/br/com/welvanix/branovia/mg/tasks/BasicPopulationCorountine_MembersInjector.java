/*
 * Dagger MembersInjector for BasicPopulationCorountine: injectMembers fetches one
 * SharedPreferences from the provider and assigns it straight to the instance's sharedPreferences
 * field, which must therefore be visible from this package. The static create and
 * injectSharedPreferences let callers build the injector or set the field without a provider.
 */
package br.com.welvanix.branovia.mg.tasks;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicPopulationCorountine_MembersInjector implements MembersInjector<BasicPopulationCorountine> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BasicPopulationCorountine_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BasicPopulationCorountine> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BasicPopulationCorountine_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BasicPopulationCorountine instance) {
    // The provider is asked again on every call, so each injected instance gets whatever the
    // provider hands out at that moment.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(BasicPopulationCorountine instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
