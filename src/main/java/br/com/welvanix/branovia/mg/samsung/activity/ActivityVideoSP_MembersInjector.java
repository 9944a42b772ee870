/*
 * Dagger members injector for ActivityVideoSP. injectMembers assigns both the BaseActivity field
 * and the activity's own field named sharedPreferences from the single provider.
 */
package br.com.welvanix.branovia.mg.samsung.activity;

import android.content.SharedPreferences;

import br.com.welvanix.branovia.mg.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityVideoSP_MembersInjector implements MembersInjector<ActivityVideoSP> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityVideoSP_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivityVideoSP> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityVideoSP_MembersInjector(sharedPreferencesProvider);
  }

  // Sets the BaseActivity field and then this class's own field, each from a separate provider
  // get().
  @Override
  public void injectMembers(ActivityVideoSP instance) {
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    // ActivityVideoSP declares its own sharedPreferences, which hides the BaseActivity field, so
    // both must be set. The two get() calls yield one object only if the provider returns a shared
    // instance.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  // instance is typed ActivityVideoSP, so this assignment reaches the subclass field and not the
  // hidden base one.
  public static void injectSharedPreferences(ActivityVideoSP instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
