/*
 * Provides the SharedPreferences dependency to an ActivityBuscaBaixaVeiculo. injectMembers first
 * fills the field handled by BaseActivity_MembersInjector, then this class's own sharedPreferences
 * field, through the static helper below.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityBuscaBaixaVeiculo_MembersInjector implements MembersInjector<ActivityBuscaBaixaVeiculo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityBuscaBaixaVeiculo_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityBuscaBaixaVeiculo> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityBuscaBaixaVeiculo_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityBuscaBaixaVeiculo instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // Provider.get is called once per field, so whether both fields hold the same instance depends
    // on the provider's scope.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * The field is assigned directly, which needs it to be visible from this package.
   */
  public static void injectSharedPreferences(ActivityBuscaBaixaVeiculo instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
