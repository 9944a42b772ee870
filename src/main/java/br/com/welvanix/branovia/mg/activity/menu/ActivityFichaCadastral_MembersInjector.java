/*
 * Injects the SharedPreferences field of an ActivityFichaCadastral from a single provider. Either
 * the constructor or create stores the provider. injectMembers then sets the field declared on
 * BaseActivity first and this class's own field second. Each assignment makes its own
 * provider.get() call, so the two fields hold the same object only when the provider returns the
 * same instance.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityFichaCadastral_MembersInjector
    implements MembersInjector<ActivityFichaCadastral> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityFichaCadastral_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityFichaCadastral> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityFichaCadastral_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityFichaCadastral instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so callers can set the preference store without going through a
   * provider.
   */
  public static void injectSharedPreferences(
      ActivityFichaCadastral instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
