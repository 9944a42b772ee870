/*
 * Dagger members injector for FragmentFotosBv. injectMembers takes one SharedPreferences from the
 * provider and passes it to injectSharedPreferences, which assigns the fragment's public field
 * directly, so that field cannot be made private.
 */
package br.com.welvanix.branovia.mg.activity.baixaveiculo;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class FragmentFotosBv_MembersInjector implements MembersInjector<FragmentFotosBv> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentFotosBv_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentFotosBv> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentFotosBv_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentFotosBv instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentFotosBv instance,
      SharedPreferences sharedPreferences) {
    // Overwrites any earlier value; a null argument is stored as it is.
    instance.sharedPreferences = sharedPreferences;
  }
}
