/*
 * Supplies FragmentDadosDispositivo with its SharedPreferences. The provider is kept at
 * construction, and each injectMembers call takes one value from it and writes that value to the
 * fragment's field.
 */
package br.com.welvanix.branovia.mg.activity.configuracao;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentDadosDispositivo_MembersInjector implements MembersInjector<FragmentDadosDispositivo> {
  // Queried on every injectMembers call, not when the injector is built.
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentDadosDispositivo_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentDadosDispositivo> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentDadosDispositivo_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentDadosDispositivo instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // Static, so a value already at hand can be set without a provider.
  public static void injectSharedPreferences(FragmentDadosDispositivo instance,
      SharedPreferences sharedPreferences) {
    // Assigned directly, so the field must stay non-private.
    instance.sharedPreferences = sharedPreferences;
  }
}
