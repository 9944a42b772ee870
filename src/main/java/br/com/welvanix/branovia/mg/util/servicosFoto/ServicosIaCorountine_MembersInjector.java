/*
 * Dagger members injector for ServicosIaCorountine. It keeps a Provider of SharedPreferences, and
 * each injectMembers call asks that provider for an instance and writes it straight into the
 * target's sharedPreferences field. The static create factory and the static
 * injectSharedPreferences setter let callers build the injector, or set the field directly,
 * without holding an instance.
 */
package br.com.welvanix.branovia.mg.util.servicosFoto;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServicosIaCorountine_MembersInjector implements MembersInjector<ServicosIaCorountine> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ServicosIaCorountine_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ServicosIaCorountine> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ServicosIaCorountine_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ServicosIaCorountine instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ServicosIaCorountine instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
