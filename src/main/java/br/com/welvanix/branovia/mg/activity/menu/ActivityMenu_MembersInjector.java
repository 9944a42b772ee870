/*
 * Fills the injected SharedPreferences fields of an ActivityMenu. injectMembers first sets the
 * field declared in BaseActivity, then the activity's own public field, and calls the provider
 * separately for each.
 */
package br.com.welvanix.branovia.mg.activity.menu;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityMenu_MembersInjector implements MembersInjector<ActivityMenu> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityMenu_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityMenu> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityMenu_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityMenu instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ActivityMenu instance,
      SharedPreferences sharedPreferences) {
    // This is a plain field write, so the activity's field has to stay visible to this class.
    instance.sharedPreferences = sharedPreferences;
  }
}
