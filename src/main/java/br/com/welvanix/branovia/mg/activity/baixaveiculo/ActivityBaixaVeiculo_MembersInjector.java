/*
 * Fills the injected SharedPreferences of ActivityBaixaVeiculo. injectMembers first sets the field
 * declared in BaseActivity through BaseActivity_MembersInjector and then the activity's own public
 * field, calling the provider once for each, so both fields come from separate get calls.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityBaixaVeiculo_MembersInjector implements MembersInjector<ActivityBaixaVeiculo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityBaixaVeiculo_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityBaixaVeiculo> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityBaixaVeiculo_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityBaixaVeiculo instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityBaixaVeiculo instance,
      SharedPreferences sharedPreferences) {
    // A direct field write, which works only because sharedPreferences is public in the activity.
    instance.sharedPreferences = sharedPreferences;
  }
}
