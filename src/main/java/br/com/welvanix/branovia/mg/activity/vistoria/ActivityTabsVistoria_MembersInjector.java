/*
 * Dagger members injector that sets the SharedPreferences fields on an ActivityTabsVistoria from a
 * single provider.
 */
package br.com.welvanix.branovia.mg.activity.vistoria;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityTabsVistoria_MembersInjector implements MembersInjector<ActivityTabsVistoria> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityTabsVistoria_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityTabsVistoria> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityTabsVistoria_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityTabsVistoria instance) {
    // The base class field and this class's own field are filled by separate provider get calls,
    // so whether both hold the same instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Static form that sets the field directly from a given instance, without going through the
   * provider.
   */
  public static void injectSharedPreferences(ActivityTabsVistoria instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
