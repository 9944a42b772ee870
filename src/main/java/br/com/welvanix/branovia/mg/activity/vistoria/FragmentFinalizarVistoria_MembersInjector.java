/*
 * Fills the sharedPreferences field of a FragmentFinalizarVistoria. injectMembers asks the
 * provider for a value on every call and passes it to the static setter, which writes the field
 * directly.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FragmentFinalizarVistoria_MembersInjector implements MembersInjector<FragmentFinalizarVistoria> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentFinalizarVistoria_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentFinalizarVistoria> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentFinalizarVistoria_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentFinalizarVistoria instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentFinalizarVistoria instance,
      SharedPreferences sharedPreferences) {
    // A direct field write from another class, so the field cannot be private; the value is stored
    // as given, including null.
    instance.sharedPreferences = sharedPreferences;
  }
}
