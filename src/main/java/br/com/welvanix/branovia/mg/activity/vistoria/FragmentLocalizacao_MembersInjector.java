/*
 * Sets the sharedPreferences field that FragmentLocalizacao reads in onViewCreated. The
 * constructor and create only keep the Provider. Each injectMembers call takes a value from it
 * with get and passes it to the static injectSharedPreferences, which writes the package-visible
 * field directly.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FragmentLocalizacao_MembersInjector implements MembersInjector<FragmentLocalizacao> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FragmentLocalizacao_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider
  ) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FragmentLocalizacao> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FragmentLocalizacao_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FragmentLocalizacao instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(FragmentLocalizacao instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
