/*
 * Dagger members injector for ActivityListaVistorias. It holds a SharedPreferences provider and
 * writes its value into the activity's injected fields when injectMembers is called.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityListaVistorias_MembersInjector implements MembersInjector<ActivityListaVistorias> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityListaVistorias_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityListaVistorias> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityListaVistorias_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityListaVistorias instance) {
    // The provider is asked twice, once for the BaseActivity field and once for this class's own
    // field, so an unscoped provider would give the two fields different instances.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityListaVistorias instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
