/*
 * Fills the injected SharedPreferences fields of an ActivityConfiguracoes from one provider.
 * create or the constructor keeps that provider, and injectMembers writes the field declared on
 * BaseActivity first and then the field declared on ActivityConfiguracoes.
 */
package br.com.welvanix.branovia.mg.activity.configuracao;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityConfiguracoes_MembersInjector implements MembersInjector<ActivityConfiguracoes> {
  // Queried once for each field on every injectMembers call, so each injection makes two get
  // calls. Whether both fields receive the same object depends on how the provider is scoped.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityConfiguracoes_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityConfiguracoes> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityConfiguracoes_MembersInjector(sharedPreferencesProvider);
  }

  // Sets the BaseActivity field and then this class's own field, each from a separate provider
  // get().
  @Override
  public void injectMembers(ActivityConfiguracoes instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // Static, so a caller that already holds a SharedPreferences can set the field without going
  // through a provider.
  public static void injectSharedPreferences(ActivityConfiguracoes instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
