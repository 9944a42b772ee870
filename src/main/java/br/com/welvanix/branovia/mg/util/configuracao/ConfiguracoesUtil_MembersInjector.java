/*
 * Sets the sharedPreferences field of an existing ConfiguracoesUtil object through Dagger's
 * MembersInjector. injectMembers asks the stored provider for a value on every call and hands it
 * to the static injectSharedPreferences, which writes it into the instance field. create is a
 * static factory that does the same as the constructor.
 */
package br.com.welvanix.branovia.mg.util.configuracao;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfiguracoesUtil_MembersInjector implements MembersInjector<ConfiguracoesUtil> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfiguracoesUtil_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ConfiguracoesUtil> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfiguracoesUtil_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ConfiguracoesUtil instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ConfiguracoesUtil instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
