/*
 * Fills the sharedPreferences field of a FragmentFotos instance from a Provider. The constructor
 * and create only keep the provider, and each injectMembers call asks it for a SharedPreferences
 * and hands that to the static injectSharedPreferences, which assigns the field.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FragmentFotos_MembersInjector implements MembersInjector<FragmentFotos> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentFotos_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentFotos> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentFotos_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentFotos instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentFotos instance,
      SharedPreferences sharedPreferences) {
    // The field is assigned directly, so it must be visible from this package and cannot be
    // private.
    instance.sharedPreferences = sharedPreferences;
  }
}
