/*
 * Fills the injected SharedPreferences of ActivityImagem for Dagger. ActivityImagem extends
 * AppCompatActivity directly, so injectMembers sets only its own field, with no base class
 * injector call.
 */
package br.com.welvanix.branovia.mg.activity.midia;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityImagem_MembersInjector implements MembersInjector<ActivityImagem> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityImagem_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityImagem> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityImagem_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityImagem instance) {
    // Each call asks the provider for a fresh value before assigning it.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityImagem instance,
      SharedPreferences sharedPreferences) {
    // Assigns the package-private field directly, which is why this injector is in the same
    // package as the activity.
    instance.sharedPreferences = sharedPreferences;
  }
}
