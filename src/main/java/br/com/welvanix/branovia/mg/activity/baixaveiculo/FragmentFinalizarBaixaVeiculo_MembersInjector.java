/*
 * Dagger members injector for FragmentFinalizarBaixaVeiculo. It keeps a SharedPreferences
 * provider, and on injectMembers it asks the provider for a value and writes it straight into the
 * fragment's sharedPreferences field through the static injectSharedPreferences helper.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class FragmentFinalizarBaixaVeiculo_MembersInjector implements MembersInjector<FragmentFinalizarBaixaVeiculo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentFinalizarBaixaVeiculo_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentFinalizarBaixaVeiculo> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentFinalizarBaixaVeiculo_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentFinalizarBaixaVeiculo instance) {
    // get() runs again on each injection, so whether fragments share one instance depends on how
    // the provider is scoped.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentFinalizarBaixaVeiculo instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
