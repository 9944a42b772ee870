/*
 * Dagger member injector for ActivitySplash, which extends AppCompatActivity rather than
 * BaseActivity. Only its own @Inject field is set, with one provider get() per injection.
 */
package br.com.welvanix.branovia.mg.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySplash_MembersInjector implements MembersInjector<ActivitySplash> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivitySplash_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ActivitySplash> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivitySplash_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivitySplash instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, which needs the package access that ActivitySplash's
   * package-private field gives.
   */
  public static void injectSharedPreferences(ActivitySplash instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
